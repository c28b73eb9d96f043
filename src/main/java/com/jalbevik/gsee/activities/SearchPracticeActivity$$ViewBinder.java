/*
 * Connects SearchPracticeActivity to its layout. bind looks up each required view by id in source,
 * casts it into the matching field of the target, and gives the search view a debouncing click
 * listener that calls target.search(). unbind clears the five view fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class SearchPracticeActivity$$ViewBinder<T extends SearchPracticeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yearView, "field 'mYearView'");
    target.mYearView = finder.castView(view, R.id.yearView, "field 'mYearView'");
    view = finder.findRequiredView(source, R.id.monthView, "field 'mMonthView'");
    target.mMonthView = finder.castView(view, R.id.monthView, "field 'mMonthView'");
    view = finder.findRequiredView(source, R.id.typeView, "field 'mTypeView'");
    target.mTypeView = finder.castView(view, R.id.typeView, "field 'mTypeView'");
    view = finder.findRequiredView(source, R.id.numberView, "field 'mNumberView'");
    target.mNumberView = finder.castView(view, R.id.numberView, "field 'mNumberView'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.type_tv, "field 'mTypeTextView'");
    // The search view is looked up only so the listener can be attached. It is not stored in a
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.search();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mYearView = null;
    target.mMonthView = null;
    target.mTypeView = null;
    target.mNumberView = null;
    target.mTypeTextView = null;
  }
}
