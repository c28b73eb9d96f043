/*
 * Wires each view field of a PostListViewHolder to the view with the matching resource id inside
 * an item row, and later clears those fields. bind looks up every id through the supplied finder
 * and casts the result to the field's declared type. unbind sets the same fields back to null.
 * ButterKnife.bind, called in the holder's constructor, uses this binder, so every field is filled
 * before the adapter's row binding first touches the holder.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * The type parameter lets one binder fill any subclass of PostListViewHolder, since it writes only
 * fields declared on that class. Those fields are package-private, which is why this class must
 * live in the same package.
 */
public class PostListInterdediary$PostListViewHolder$$ViewBinder<T extends PostListInterdediary.PostListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any one of these ids fails
   * here at bind time instead of leaving a null field. The quoted string names the field in that
   * failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // view is reused as scratch for all 23 lookups; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.author_name, "field 'mAuthorName'");
    target.mAuthorName = finder.castView(view, R.id.author_name, "field 'mAuthorName'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'mCommentNum'");
    target.mCommentNum = finder.castView(view, R.id.comment_num, "field 'mCommentNum'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'mLikeNum'");
    target.mLikeNum = finder.castView(view, R.id.like_num, "field 'mLikeNum'");
    view = finder.findRequiredView(source, R.id.post_title, "field 'mPostTitle'");
    target.mPostTitle = finder.castView(view, R.id.post_title, "field 'mPostTitle'");
    view = finder.findRequiredView(source, R.id.post_content, "field 'mPostContent'");
    target.mPostContent = finder.castView(view, R.id.post_content, "field 'mPostContent'");
    view = finder.findRequiredView(source, R.id.post_img, "field 'mPostImg'");
    target.mPostImg = finder.castView(view, R.id.post_img, "field 'mPostImg'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.ll_user_option, "field 'mUserOptionLayout'");
    target.mUserOptionLayout = finder.castView(view, R.id.ll_user_option, "field 'mUserOptionLayout'");
    view = finder.findRequiredView(source, R.id.tv_bubble, "field 'mBubble'");
    target.mBubble = finder.castView(view, R.id.tv_bubble, "field 'mBubble'");
    view = finder.findRequiredView(source, R.id.audio_post_layout, "field 'audioPostLayout'");
    target.audioPostLayout = finder.castView(view, R.id.audio_post_layout, "field 'audioPostLayout'");
    view = finder.findRequiredView(source, R.id.question_option_post_layout, "field 'questionOptionPostLayout'");
    target.questionOptionPostLayout = finder.castView(view, R.id.question_option_post_layout, "field 'questionOptionPostLayout'");
    view = finder.findRequiredView(source, R.id.tv_right_count, "field 'rightCount'");
    target.rightCount = finder.castView(view, R.id.tv_right_count, "field 'rightCount'");
    view = finder.findRequiredView(source, R.id.tv_wrong_count, "field 'wrongCount'");
    target.wrongCount = finder.castView(view, R.id.tv_wrong_count, "field 'wrongCount'");
    view = finder.findRequiredView(source, R.id.question_content_post_layout, "field 'questionContentPostLayout'");
    target.questionContentPostLayout = finder.castView(view, R.id.question_content_post_layout, "field 'questionContentPostLayout'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'questionContent'");
    target.questionContent = finder.castView(view, R.id.tv_question_content, "field 'questionContent'");
    // answerBtn is declared as an EditText, so the view with id et_answer_btn must be an EditText
    // or a subclass, or the cast fails.
    view = finder.findRequiredView(source, R.id.et_answer_btn, "field 'answerBtn'");
    target.answerBtn = finder.castView(view, R.id.et_answer_btn, "field 'answerBtn'");
    view = finder.findRequiredView(source, R.id.tv_answer_analyze, "field 'answerAnalyse'");
    target.answerAnalyse = finder.castView(view, R.id.tv_answer_analyze, "field 'answerAnalyse'");
    // The cast target here is the custom CustomeAudioPlayView class, so the layout must declare
    // that class for this id.
    view = finder.findRequiredView(source, R.id.question_post_audio, "field 'mAudioPlayView'");
    target.mAudioPlayView = finder.castView(view, R.id.question_post_audio, "field 'mAudioPlayView'");
    view = finder.findRequiredView(source, R.id.option_layout, "field 'optionLayout'");
    target.optionLayout = finder.castView(view, R.id.option_layout, "field 'optionLayout'");
    view = finder.findRequiredView(source, R.id.tv_question_bubble, "field 'questionBuble'");
    target.questionBuble = finder.castView(view, R.id.tv_question_bubble, "field 'questionBuble'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
  }

  /**
   * Nulls exactly the 23 fields that bind assigned, dropping the holder's references to its views.
   * Afterwards any adapter code reading these fields gets null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mAuthorName = null;
    target.mCreateTime = null;
    target.mCommentNum = null;
    target.mLikeNum = null;
    target.mPostTitle = null;
    target.mPostContent = null;
    target.mPostImg = null;
    target.contentLayout = null;
    target.mIvAvatar = null;
    target.mUserOptionLayout = null;
    target.mBubble = null;
    target.audioPostLayout = null;
    target.questionOptionPostLayout = null;
    target.rightCount = null;
    target.wrongCount = null;
    target.questionContentPostLayout = null;
    target.questionContent = null;
    target.answerBtn = null;
    target.answerAnalyse = null;
    target.mAudioPlayView = null;
    target.optionLayout = null;
    target.questionBuble = null;
    target.share = null;
  }
}
