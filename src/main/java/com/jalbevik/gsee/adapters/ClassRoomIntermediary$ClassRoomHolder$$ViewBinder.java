/*
 * Binds a ClassRoomIntermediary.ClassRoomHolder to its row: bind finds the required classItem view
 * in the source and casts it into classRoomItem, and unbind sets that field back to null.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.ClassRoomItem;

public class ClassRoomIntermediary$ClassRoomHolder$$ViewBinder<T extends com.jalbevik.gsee.adapters.ClassRoomIntermediary.ClassRoomHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classItem, "field 'classRoomItem'");
    target.classRoomItem = finder.castView(view, R.id.classItem, "field 'classRoomItem'");
  }

  @Override
  public void unbind(T target) {
    target.classRoomItem = null;
  }
}
