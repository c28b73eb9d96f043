/*
 * Binds CollectListFragment's list view and status layout by resource id and casts each to its
 * field type. It fails with the quoted field name if either view is missing or has another type,
 * and unbind clears both references.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.NewStatusLayout;

public class CollectListFragment$$ViewBinder<T extends CollectListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.collectionList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.collection_list, "field 'collectionList'"), R.id.collection_list, "field 'collectionList'");
        target.mStatusLayout = (NewStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'"), R.id.statusLayout, "field 'mStatusLayout'");
    }

    @Override
    public void unbind(T target) {
        target.collectionList = null;
        target.mStatusLayout = null;
    }
}
