package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TeacherIntroduceActivity$$ViewInjector {
  /**
   * Binds the introduce image. findRequiredView throws if the layout lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, com.jalbevik.gsee.activities.TeacherIntroduceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
    target.introduce = (android.widget.ImageView) view;
  }

  public static void reset(com.jalbevik.gsee.activities.TeacherIntroduceActivity target) {
    // Dropping the reference lets the view be released along with its layout.
    target.introduce = null;
  }
}
