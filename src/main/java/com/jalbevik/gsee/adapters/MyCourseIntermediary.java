/*
 * Serves course rows to a RecyclerView from its own list of Course objects, inflating
 * item_my_course into a MyCourseHolder and showing each course's name. The list starts as an empty
 * ArrayList, so until it holds courses the count is 0.
 */
package com.jalbevik.gsee.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCourseIntermediary implements ItemAdapter {


    private LayoutInflater inflater;
    private List<Course> courses = new ArrayList<>();

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No Context is passed in, so the inflater is taken from the first parent's context and
        // reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_my_course, parent, false);
        return new MyCourseHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Course course = courses.get(position);
        ((MyCourseHolder) holder).mTvCourseName.setText(course.getName());
    }

    /**
     * ButterKnife.bind sets mTvCourseName from tv_course_name through
     * MyCourseIntermediary$MyCourseHolder$$ViewBinder.
     */
    static class MyCourseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_course_name)
        TextView mTvCourseName;

        public MyCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
