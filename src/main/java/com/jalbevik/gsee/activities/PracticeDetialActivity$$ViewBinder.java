/*
 * Wires the practice-detail screen's views into the activity's fields and attaches its two click
 * handlers. bind looks up each required view by resource id in the source, casts it to the field's
 * type and assigns it. It also attaches debounced click listeners that call showMenu for the
 * "more" view and finishActivity for the back icon. unbind sets the same view fields back to null.
 * The description string passed with each lookup names the field or method that needs the view, so
 * a failed required lookup reports which binding was missing.
 */
package com.jalbevik.gsee.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.MyListView;

public class PracticeDetialActivity$$ViewBinder<T extends PracticeDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.typeTextView = finder.castView(finder.findRequiredView(source, R.id.tv_title2, "field 'typeTextView'"), R.id.tv_title2, "field 'typeTextView'");
    target.listenGV = finder.castView(finder.findRequiredView(source, R.id.listen_gv, "field 'listenGV'"), R.id.listen_gv, "field 'listenGV'");
    target.readGV = finder.castView(finder.findRequiredView(source, R.id.read_gv, "field 'readGV'"), R.id.read_gv, "field 'readGV'");
    target.writeGV = finder.castView(finder.findRequiredView(source, R.id.write_gv, "field 'writeGV'"), R.id.write_gv, "field 'writeGV'");
    target.translateGV = finder.castView(finder.findRequiredView(source, R.id.translate_gv, "field 'translateGV'"), R.id.translate_gv, "field 'translateGV'");
    target.clozeGriView = finder.castView(finder.findRequiredView(source, R.id.cloze_gv, "field 'clozeGriView'"), R.id.cloze_gv, "field 'clozeGriView'");
    target.newQuestionGridView = finder.castView(finder.findRequiredView(source, R.id.new_question_gv, "field 'newQuestionGridView'"), R.id.new_question_gv, "field 'newQuestionGridView'");
    target.practiceTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title1, "field 'practiceTitle'"), R.id.tv_title1, "field 'practiceTitle'");
    View view;
    // The "more" view is looked up once and serves both the avatar field and the showMenu click,
    // which is why its description names both.
    view = finder.findRequiredView(source, R.id.more, "field 'avatar' and method 'showMenu'");
    target.avatar = finder.castView(view, R.id.more, "field 'avatar'");
    // DebouncingOnClickListener guards against rapid repeated clicks, so a double tap does not
    // open and immediately close the menu.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showMenu();
        }
      });
    target.selectLayout = finder.castView(finder.findRequiredView(source, R.id.ll_select, "field 'selectLayout'"), R.id.ll_select, "field 'selectLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    target.mListenMenu = finder.castView(finder.findRequiredView(source, R.id.listenMenu, "field 'mListenMenu'"), R.id.listenMenu, "field 'mListenMenu'");
    target.mClozeMenu = finder.castView(finder.findRequiredView(source, R.id.clozeMenu, "field 'mClozeMenu'"), R.id.clozeMenu, "field 'mClozeMenu'");
    target.mNewQustionMenu = finder.castView(finder.findRequiredView(source, R.id.newQustionMenu, "field 'mNewQustionMenu'"), R.id.newQustionMenu, "field 'mNewQustionMenu'");
    target.noNetworkLayout = finder.castView(finder.findRequiredView(source, R.id.no_network, "field 'noNetworkLayout'"), R.id.no_network, "field 'noNetworkLayout'");
    // The back icon is looked up only to attach its click handler and is stored in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.finishActivity();
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.typeTextView = null;
    target.listenGV = null;
    target.readGV = null;
    target.writeGV = null;
    target.translateGV = null;
    target.clozeGriView = null;
    target.newQuestionGridView = null;
    target.practiceTitle = null;
    target.avatar = null;
    target.selectLayout = null;
    target.mViewPager = null;
    target.mListenMenu = null;
    target.mClozeMenu = null;
    target.mNewQustionMenu = null;
    target.noNetworkLayout = null;
  }
}
