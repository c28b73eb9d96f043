/*
 * Binds the views of WordActivity's layout to its fields, wires a click on the complete layout to
 * enterSharePage, and clears the fields again on unbind. findRequiredView fails when an id is
 * missing from the source, so every view bound here must exist in the inflated layout. castView
 * converts each found view to the type of its field.
 */
package com.jalbevik.gsee.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordActivity$$ViewBinder<T extends WordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    // The ll_complete view is both stored in mCompleteLayout and used as a click target. The
    // debouncing listener drops rapid repeat clicks, so one tap opens the share page once.
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'mCompleteLayout' and method 'enterSharePage'");
    target.mCompleteLayout = finder.castView(view, R.id.ll_complete, "field 'mCompleteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.enterSharePage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mCompleteTextView'");
    target.mCompleteTextView = finder.castView(view, R.id.tv_complete, "field 'mCompleteTextView'");
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'mCompleteImageView'");
    target.mCompleteImageView = finder.castView(view, R.id.iv_complete, "field 'mCompleteImageView'");
    view = finder.findRequiredView(source, R.id.tv_word_loading_prompt, "field 'mWordLoadingPromptTextView'");
    target.mWordLoadingPromptTextView = finder.castView(view, R.id.tv_word_loading_prompt, "field 'mWordLoadingPromptTextView'");
    view = finder.findRequiredView(source, R.id.ll_word, "field 'mWordLayout'");
    target.mWordLayout = finder.castView(view, R.id.ll_word, "field 'mWordLayout'");
  }

  /**
   * Nulls each field that bind set, so the activity keeps no view references after unbind; the
   * click listener set on the view is left in place.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mCompleteLayout = null;
    target.mCompleteTextView = null;
    target.mCompleteImageView = null;
    target.mWordLoadingPromptTextView = null;
    target.mWordLayout = null;
  }
}
