/*
 * Fills a ClassViewHolder with the views of one class row and later lets them go. bind looks up
 * each of thirteen ids in the row through ButterKnife's finder, casts each view to the type of its
 * field and stores it. unbind sets the same thirteen fields back to null. The list of ids and
 * fields has to match both the row layout and the @Bind annotations on the holder, or building the
 * holder fails.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class DuoBeiClassIntermediary$ClassViewHolder$$ViewBinder<T extends DuoBeiClassIntermediary.ClassViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * The holder's constructor passes the item view here as object. findRequiredView fails when an
     * id is missing from that view, and the quoted field name is the text used in that failure. So
     * a layout that lacks any one of these ids cannot produce a holder, and castView needs the
     * found view to fit the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T classViewHolder, Object object) {
        classViewHolder.tvClassNo = finder.castView((View) finder.findRequiredView(object, R.id.tv_class_no, "field 'tvClassNo'"), R.id.tv_class_no, "field 'tvClassNo'");
        classViewHolder.tvClassName = finder.castView((View) finder.findRequiredView(object, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
        classViewHolder.tvClassTime = finder.castView((View) finder.findRequiredView(object, R.id.tv_class_time, "field 'tvClassTime'"), R.id.tv_class_time, "field 'tvClassTime'");
        classViewHolder.btnClass = finder.castView((View) finder.findRequiredView(object, R.id.btn_class, "field 'btnClass'"), R.id.btn_class, "field 'btnClass'");
        classViewHolder.classItem = finder.castView((View) finder.findRequiredView(object, R.id.item_class, "field 'classItem'"), R.id.item_class, "field 'classItem'");
        classViewHolder.downloadStatus = finder.castView((View) finder.findRequiredView(object, R.id.downloadStatus, "field 'downloadStatus'"), R.id.downloadStatus, "field 'downloadStatus'");
        classViewHolder.progressStatus = finder.castView((View) finder.findRequiredView(object, R.id.iv_progress_status, "field 'progressStatus'"), R.id.iv_progress_status, "field 'progressStatus'");
        classViewHolder.downloadLayout = finder.castView((View) finder.findRequiredView(object, R.id.download_layout, "field 'downloadLayout'"), R.id.download_layout, "field 'downloadLayout'");
        classViewHolder.speed = finder.castView((View) finder.findRequiredView(object, R.id.tv_speed, "field 'speed'"), R.id.tv_speed, "field 'speed'");
        classViewHolder.currentSize = finder.castView((View) finder.findRequiredView(object, R.id.tv_currentsize, "field 'currentSize'"), R.id.tv_currentsize, "field 'currentSize'");
        classViewHolder.totalSize = finder.castView((View) finder.findRequiredView(object, R.id.tv_totalsize, "field 'totalSize'"), R.id.tv_totalsize, "field 'totalSize'");
        classViewHolder.downloadStatusLayout = finder.castView((View) finder.findRequiredView(object, R.id.download_status_layout, "field 'downloadStatusLayout'"), R.id.download_status_layout, "field 'downloadStatusLayout'");
        classViewHolder.error = finder.castView((View) finder.findRequiredView(object, R.id.tv_error, "field 'error'"), R.id.tv_error, "field 'error'");
    }

    /**
     * Nulls every field that bind sets, in the same order, so the holder no longer refers to the
     * row's views. Any field read after this call gives null.
     */
    @Override
    public void unbind(T classViewHolder) {
        classViewHolder.tvClassNo = null;
        classViewHolder.tvClassName = null;
        classViewHolder.tvClassTime = null;
        classViewHolder.btnClass = null;
        classViewHolder.classItem = null;
        classViewHolder.downloadStatus = null;
        classViewHolder.progressStatus = null;
        classViewHolder.downloadLayout = null;
        classViewHolder.speed = null;
        classViewHolder.currentSize = null;
        classViewHolder.totalSize = null;
        classViewHolder.downloadStatusLayout = null;
        classViewHolder.error = null;
    }
}
