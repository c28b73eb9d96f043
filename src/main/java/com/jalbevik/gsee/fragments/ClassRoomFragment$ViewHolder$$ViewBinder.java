/*
 * Binds the eight header views of the course-info layout into a ClassRoomFragment.ViewHolder, then
 * clears them again. The holder's constructor reaches bind through ButterKnife.bind. Each field is
 * looked up by its resource id in the source view and cast to the field's declared type. unbind
 * sets the same eight fields back to null.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.RoundButton;

public class ClassRoomFragment$ViewHolder$$ViewBinder<T extends ClassRoomFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and castView fails when
        // the found view has another type. Both errors carry the quoted field text, so that text
        // must match the field it names.
        target.mIvBanner = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner'"), R.id.iv_banner, "field 'mIvBanner'");
        target.mTvCourseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'"), R.id.tv_course_name, "field 'mTvCourseName'");
        target.mIvCourseType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_course_type, "field 'mIvCourseType'"), R.id.iv_course_type, "field 'mIvCourseType'");
        target.mTvTeacherName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'"), R.id.tv_teacher_name, "field 'mTvTeacherName'");
        target.mTvCourseInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_course_info, "field 'mTvCourseInfo'"), R.id.tv_course_info, "field 'mTvCourseInfo'");
        target.mTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.mTvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'"), R.id.tv_count, "field 'mTvCount'");
        target.mBtnSign = (RoundButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign'"), R.id.btn_sign, "field 'mBtnSign'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the inflated views be collected even if the holder itself
        // is still reachable.
        target.mIvBanner = null;
        target.mTvCourseName = null;
        target.mIvCourseType = null;
        target.mTvTeacherName = null;
        target.mTvCourseInfo = null;
        target.mTvPrice = null;
        target.mTvCount = null;
        target.mBtnSign = null;
    }
}
