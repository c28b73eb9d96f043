/*
 * Supplies the rows of a RecyclerView feed of posts: it keeps the post list, inflates one
 * item_post layout per row, and in onBindViewHolder fills the row and attaches click handlers
 * according to the post's numeric type. For question posts (types 4 and 5), the user's earlier
 * answer is first read back from a local ActiveAndroid table and stored on the post. Type 4 then
 * builds one option row per non-empty option, and type 5 shows a translation subject. Clicks start
 * detail, course, class room or teacher screens with the post as an intent extra. The share button
 * writes into the hosting ShareActivity, and the constructor's mode and postSource decide avatar
 * clicks and the postSrc extra.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ClassRoomListActivity;
import com.jalbevik.gsee.activities.PostDetailActivity;
import com.jalbevik.gsee.activities.ShareActivity;
import com.jalbevik.gsee.activities.TeacherInfoActivity;
import com.jalbevik.gsee.activities.TencentCourseActivity1;
import com.jalbevik.gsee.activities.TransitActivity;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.model.response.PostOption;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.UserOption;
import com.jalbevik.gsee.ui.CustomeAudioPlayView;
import com.jalbevik.gsee.ui.OptionPostItem;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row shares one layout and view type 0, so each bind has to set every visibility it relies
 * on, because a holder is reused for posts of other types.
 */
public class PostListInterdediary implements ItemAdapter{
    /**
     * Kept by reference as passed in, so changes the caller makes to the list show up on the next
     * count or bind, and the user option written during bind lands on the caller's own post
     * objects.
     */
    private List<PostList> postList;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader ;
    /**
     * Only compared with "TeacherPost" and "HomePost"; any other value, null included, means no
     * postSrc extra is sent.
     */
    private String postSource;
    /**
     * Holds the views of one item_post row. The fields are package-private so the binder in this
     * package can assign them.
     */
    static class PostListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.author_name)
        TextView mAuthorName;
        @Bind(R.id.create_time)
        TextView mCreateTime;
        @Bind(R.id.comment_num)
        TextView mCommentNum;
        @Bind(R.id.like_num)
        TextView mLikeNum;
        @Bind(R.id.post_title)
        TextView mPostTitle;
        @Bind(R.id.post_content)
        TextView mPostContent;
        @Bind(R.id.post_img)
        ImageView mPostImg;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @Bind(R.id.ll_user_option)
        RelativeLayout mUserOptionLayout;
        @Bind(R.id.tv_bubble)
        TextView mBubble;
        @Bind(R.id.audio_post_layout)
        LinearLayout audioPostLayout;
        @Bind(R.id.question_option_post_layout)
        LinearLayout questionOptionPostLayout;
        @Bind(R.id.option_layout)
        LinearLayout optionLayout;
        @Bind(R.id.tv_right_count)
        TextView rightCount;
        @Bind(R.id.tv_wrong_count)
        TextView wrongCount;
        @Bind(R.id.tv_question_content)
        TextView questionContent;
        @Bind(R.id.question_content_post_layout)
        LinearLayout questionContentPostLayout;
        @Bind(R.id.et_answer_btn)
        EditText answerBtn;
        @Bind(R.id.tv_answer_analyze)
        TextView answerAnalyse;
        @Bind(R.id.question_post_audio)
        CustomeAudioPlayView mAudioPlayView;
        @Bind(R.id.tv_question_bubble)
        TextView questionBuble;
        @Bind(R.id.share)
        TextView share;
        /**
         * Binding in the constructor means all view fields are set once, when the holder is
         * created, before onBindViewHolder can reach them.
         */
        public PostListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    private PostApi postApi;
    private User user;
    /**
     * Read only to decide whether avatar clicks are wired; it is set once in the constructor and
     * never changed.
     */
    private int mode;

    /**
     * The context is used for inflation, image loading and starting activities, and in the share
     * handler it is cast to ShareActivity. The account is read once here, so this adapter does not
     * see a later account change.
     */
    public PostListInterdediary(Context context, List<PostList> postList,int mode,String postSource) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.postList = postList;
        imageLoader = ImageLoader.getInstance();
        postApi = new PostApi(this.context);
        this.user = AppContext.getInstance().getAccount();
        this.mode = mode;
        this.postSource = postSource;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so adding to or removing from it changes the count
        // without building a new adapter.
        return postList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.item_post, parent, false);
        return new PostListViewHolder(view);
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return postList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all posts means a single holder class serves every post type, and the
        // type-specific parts are shown or hidden during bind.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // post is final so the listeners created below capture this row's post. contentLayout,
        // answerAnalyse and share get fresh listeners on every bind, so a reused holder opens the
        // current post, not the previous one.
        final PostList post = postList.get(position);
        // question posts restore the answer the user already chose from the local store
        if(post.getPostType() == 4 || post.getPostType() == 5) {
            // The where clause is built by concatenating the post id. executeSingle yields one
            // matching row or null; with no stored row, the post keeps whatever user option it
            // already carries.
            UserOption option = new Select().from(UserOption.class).where("postId="+post.getPostId()).executeSingle();
            if(option != null) {
                // Writes onto the post object itself, so the restored answer stays in the list and
                // travels with the post in later intents.
                post.setUserOption(option.getOption());
            }
        }
        ((PostListViewHolder)holder).mAuthorName.setText(post.getPostAuthorName());
        ((PostListViewHolder)holder).mCreateTime.setText(TimeUtils.friendlyTime(post.getCreateTime()));
        ((PostListViewHolder)holder).mCommentNum.setText(""+post.getCommentNums());
        ((PostListViewHolder)holder).mLikeNum.setText(""+post.getLikeNums());
        ((PostListViewHolder)holder).mBubble.setText(post.getPostBubble());

        // TextUtils.isEmpty treats null and "" alike, so either one hides the description view.
        if(TextUtils.isEmpty(post.getPostContentDesc())) {
            ((PostListViewHolder)holder).mPostContent.setVisibility(View.GONE);
        } else {
            ((PostListViewHolder)holder).mPostContent.setVisibility(View.VISIBLE);
            // One trailing CRLF is cut: "Hi\r\n", 4 characters long, becomes substring(0,2), which
            // is "Hi". Only a single pair is removed, and a lone trailing "\n" is kept.
            if(post.getPostContentDesc().endsWith("\r\n")) {
                ((PostListViewHolder)holder).mPostContent.setText(post.getPostContentDesc().substring(0,post.getPostContentDesc().length()-2));
            } else {
                ((PostListViewHolder)holder).mPostContent.setText(post.getPostContentDesc());
            }
        }

        if(!TextUtils.isEmpty(post.getFirstImgUrl())) {
            ((PostListViewHolder)holder).mPostImg.setVisibility(View.VISIBLE);
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, at the cost of
            // transparency.
            Picasso.with(context)
                    .load(post.getFirstImgUrl())
                    .config(Bitmap.Config.RGB_565)
                    .into(((PostListViewHolder)holder).mPostImg);
        } else {
            ((PostListViewHolder)holder).mPostImg.setVisibility(View.GONE);
        }
        ((PostListViewHolder)holder).mPostTitle.setText(post.getPostTitle());
        // The avatar goes through Universal Image Loader, while the post image above uses Picasso.
        imageLoader.displayImage(post.getPostAuthorIcon(),
                ((PostListViewHolder)holder).mIvAvatar);

        // Type 1 shows the user option area and hides both bubbles and both question layouts.
        if(post.getPostType() ==1) {
            ((PostListViewHolder)holder).questionBuble.setVisibility(View.GONE);
            ((PostListViewHolder)holder).questionContentPostLayout.setVisibility(View.GONE);
            ((PostListViewHolder)holder).questionOptionPostLayout.setVisibility(View.GONE);
            ((PostListViewHolder)holder).mUserOptionLayout.setVisibility(View.VISIBLE);
            ((PostListViewHolder)holder).mBubble.setVisibility(View.GONE);
        } else if(post.getPostType() ==2 || post.getPostType() ==3 || post.getPostType() ==6 ) {
            // For types 2, 3 and 6, the bubble's text was already set above; here it is only shown
            // when that text is non-empty.
            if(!TextUtils.isEmpty(post.getPostBubble())) {
                ((PostListViewHolder)holder).mBubble.setVisibility(View.VISIBLE);
            } else {
                ((PostListViewHolder)holder).mBubble.setVisibility(View.GONE);
            }

            ((PostListViewHolder)holder).questionBuble.setVisibility(View.GONE);
            ((PostListViewHolder)holder).mUserOptionLayout.setVisibility(View.GONE);
            ((PostListViewHolder)holder).questionContentPostLayout.setVisibility(View.GONE);
            ((PostListViewHolder)holder).questionOptionPostLayout.setVisibility(View.GONE);

        } else  if(post.getPostType() ==4) {
            ((PostListViewHolder)holder).questionBuble.setVisibility(View.VISIBLE);
            ((PostListViewHolder)holder).mBubble.setVisibility(View.GONE);
            ((PostListViewHolder)holder).mUserOptionLayout.setVisibility(View.VISIBLE);
            ((PostListViewHolder)holder).questionContentPostLayout.setVisibility(View.GONE);
            ((PostListViewHolder)holder).questionOptionPostLayout.setVisibility(View.VISIBLE);

            ((PostListViewHolder)holder).rightCount.setText(post.getCorrectNumber() + "答对");
            ((PostListViewHolder)holder).wrongCount.setText(post.getErrorNumber() + "答错");
            ((PostListViewHolder)holder).mAudioPlayView.setUrl(post.getQuestionAudioUrl());
            ((PostListViewHolder)holder).mAudioPlayView.setDuration(post.getAudioDuration());

            ((PostListViewHolder)holder).optionLayout.removeAllViews();
            // optionLayout was emptied just above, so a reused row never keeps the previous post's
            // options. Options 1 to 8 are each added only when non-empty and keep their own
            // numbers: a post with options 1, 2 and 4 gets three rows labelled "1", "2" and "4".
            if(!TextUtils.isEmpty(post.getOption1())) {
                OptionPostItem item = new OptionPostItem(context);
                // Each PostOption carries the option number, its text, the user's chosen answer,
                // the right answer and the post id, so the item can mark the choice itself.
                item.bindOption(new PostOption("1",post.getOption1(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }
            if(!TextUtils.isEmpty(post.getOption2())) {
                OptionPostItem item = new OptionPostItem(context);
                item.bindOption(new PostOption("2",post.getOption2(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }
            if(!TextUtils.isEmpty(post.getOption3())) {
                OptionPostItem item = new OptionPostItem(context);
                item.bindOption(new PostOption("3",post.getOption3(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }
            if(!TextUtils.isEmpty(post.getOption4())) {
                OptionPostItem item = new OptionPostItem(context);
                item.bindOption(new PostOption("4",post.getOption4(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }
            if(!TextUtils.isEmpty(post.getOption5())) {
                OptionPostItem item = new OptionPostItem(context);
                item.bindOption(new PostOption("5",post.getOption5(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }
            if(!TextUtils.isEmpty(post.getOption6())) {
                OptionPostItem item = new OptionPostItem(context);
                item.bindOption(new PostOption("6",post.getOption6(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }
            if(!TextUtils.isEmpty(post.getOption7())) {
                OptionPostItem item = new OptionPostItem(context);
                item.bindOption(new PostOption("7",post.getOption7(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }
            if(!TextUtils.isEmpty(post.getOption8())) {
                OptionPostItem item = new OptionPostItem(context);
                item.bindOption(new PostOption("8",post.getOption8(),post.getUserOption(),post.getRightOption(),post.getPostId()));
                ((PostListViewHolder)holder).optionLayout.addView(item);
            }

            // The analysis link shows only once an answer is known, whether it was already on the
            // post or restored from the local table above.
            if(!TextUtils.isEmpty(post.getUserOption())) {
                ((PostListViewHolder)holder).answerAnalyse.setVisibility(View.VISIBLE);
            } else {
                ((PostListViewHolder)holder).answerAnalyse.setVisibility(View.GONE);
            }
        } else if(post.getPostType() ==5) {
            ((PostListViewHolder)holder).questionBuble.setVisibility(View.VISIBLE);
            ((PostListViewHolder)holder).mBubble.setVisibility(View.GONE);
            ((PostListViewHolder)holder).mUserOptionLayout.setVisibility(View.VISIBLE);
            ((PostListViewHolder)holder).questionContentPostLayout.setVisibility(View.VISIBLE);
            ((PostListViewHolder)holder).questionOptionPostLayout.setVisibility(View.GONE);

            ((PostListViewHolder)holder).questionContent.setText(post.getTranslationSubject().trim());
            ((PostListViewHolder)holder).answerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The EditText acts as a button here. Tapping it opens the detail screen with
                    // postType "3", the same value the row click sends for type 5.
                    Intent intent = new Intent(context,PostDetailActivity.class);
                    intent.putExtra("postType","3");
                    intent.putExtra("postList",post);
                    context.startActivity(intent);
                }
            });
        }

        ((PostListViewHolder)holder).answerAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached for every post type. The view's visibility is decided
                // only in the type-4 branch above.
                Intent intent = new Intent(context,PostDetailActivity.class);
                intent.putExtra("postType","2");
                intent.putExtra("optionType","1");
                intent.putExtra("postList",post);
                context.startActivity(intent);
            }
        });

        ((PostListViewHolder)holder).contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on post type: types 1, 4 and 5 open PostDetailActivity with postType
                // "1", "2" and "3" respectively, and types 2, 3 and 6 go to course or class room
                // screens. Any other type does nothing on tap.
                if(post.getPostType()==1) {
                    EventTracker.trackPostDetail(context);
                    Intent intent = new Intent(context,PostDetailActivity.class);
                    intent.putExtra("postType","1");
                    intent.putExtra("postList",post);
                    // postSrc is added only for the two known sources; any other postSource leaves
                    // it out.
                    if("TeacherPost".equals(postSource))
                        intent.putExtra("postSrc", "TeacherPost");
                    else if("HomePost".equals(postSource))
                        intent.putExtra("postSrc", "HomePost");
                    context.startActivity(intent);
                } else if(post.getPostType()==2) {
                    // only a course id opens the class room list, web links are ignored
                    if(TextUtils.isEmpty(post.getTargetCourseUrl()) || post.getTargetCourseUrl().contains("http://") || post.getTargetCourseUrl().contains("https://"))
                        return;
                    Map<String,Object> parms = new HashMap<>();
                    parms.put("sessionId", user.getSessionId());
                    parms.put("courseId",post.getTargetCourseUrl());

                    Intent intent = new Intent(context, ClassRoomListActivity.class);
                    intent.putExtra("courseId",post.getTargetCourseUrl());
                    intent.putExtra("type", "1");
                    intent.putExtra("courseType",post.getClassLevel());
                    context.startActivity(intent);

                } else if(post.getPostType()==3) {
                    EventTracker.trackClassRoom(context);
                    // Type 3 reuses targetCourseUrl as the room id for TransitActivity, with type
                    // "class".
                    Intent intent = new Intent(context, TransitActivity.class);
                    intent.putExtra("roomId",post.getTargetCourseUrl());
                    intent.putExtra("classLevel",post.getClassLevel());
                    intent.putExtra("type", "class");
                    if( "TeacherPost".equals(postSource))
                        intent.putExtra("postSrc", "TeacherPost");
                    else if("HomePost".equals(postSource))
                        intent.putExtra("postSrc", "HomePost");
                    context.startActivity(intent);

                } else if(post.getPostType() == 4) {
                    EventTracker.trackAnswer1Post(context);
                    Intent intent = new Intent(context,PostDetailActivity.class);
                    intent.putExtra("postType","2");
                    intent.putExtra("postList",post);
                    if( "TeacherPost".equals(postSource))
                        intent.putExtra("postSrc", "TeacherPost");
                    else if("HomePost".equals(postSource))
                        intent.putExtra("postSrc", "HomePost");
                    context.startActivity(intent);
                } else if(post.getPostType() == 5) {
                    EventTracker.trackAnswer2Post(context);
                    Intent intent = new Intent(context,PostDetailActivity.class);
                    intent.putExtra("postType","3");
                    intent.putExtra("postList",post);
                    if( "TeacherPost".equals(postSource))
                        intent.putExtra("postSrc", "TeacherPost");
                    else if("HomePost".equals(postSource))
                        intent.putExtra("postSrc", "HomePost");
                    context.startActivity(intent);
                } else if(post.getPostType() ==6) {
                    // Type 6 sends urlCourseId rather than targetCourseUrl.
                    Intent intent = new Intent(context,TencentCourseActivity1.class);
                    intent.putExtra("courseId",post.getUrlCourseId());
                    intent.putExtra("type","1");
                    context.startActivity(intent);
                }
            }
        });
        // With mode 1, this adapter sets no avatar listener, so tapping the avatar does nothing
        // here.
        if(mode!=1) {
            ((PostListViewHolder)holder).mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackAvatarClick(context);

                    // Passes the author's icon, name and id so the teacher screen has them without
                    // another lookup.
                    Intent intent = new Intent(context, TeacherInfoActivity.class);
                    intent.putExtra("teacherAvatar",post.getPostAuthorIcon());
                    intent.putExtra("teacherName",post.getPostAuthorName());
                    intent.putExtra("teacherId",post.getPostAuthorId());
                    context.startActivity(intent);
                }
            });
        }
        ((PostListViewHolder)holder).share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareActivity) context).shareUrl =  post.getSharePostUrl();

                // The share handler casts the adapter's context to ShareActivity, so any other
                // context throws ClassCastException on tap. The URL and title are stored on the
                // activity before showShareDialog2 is called, and that call receives only the
                // description.
                String shareText = post.getPostTitle();
                ((ShareActivity) context).shareTitle = shareText;
                String postDesc = post.getPostContentDesc() == null ? "" : post.getPostContentDesc();
                // The dialog gets at most the first 20 characters: a 35-character description
                // becomes its first 20. A null description is sent as empty.
                if(postDesc.length() > 20) {
                    postDesc = postDesc.substring(0,20);
                }
                ((ShareActivity) context).showShareDialog2(postDesc);
            }
        });
    }


}
