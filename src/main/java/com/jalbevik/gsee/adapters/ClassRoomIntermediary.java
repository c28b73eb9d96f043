/*
 * Supplies classroom rows to a list through the ItemAdapter interface, backed by the
 * List<ClassRoom> given at construction. onCreateViewHolder inflates one item_classroom row per
 * holder. onBindViewHolder passes the room at that position, together with the shared course
 * field, to the row's ClassRoomItem. Rows bound before setCourse is called receive a null course.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.ui.ClassRoomItem;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;

import java.util.List;

public class ClassRoomIntermediary implements ItemAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<ClassRoom> rooms;

    private Course course;

    public ClassRoomIntermediary(Context context, List<ClassRoom> rooms) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_classroom, parent, false);
        ClassRoomHolder viewHolder = new ClassRoomHolder(view);
        return viewHolder;
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassRoom room = rooms.get(position);
        ((ClassRoomHolder)holder).classRoomItem.bind(room,course);
    }

    /**
     * Only binds made after this call see the new course; rows already bound keep the course they
     * were given.
     */
    public void setCourse(Course course) {
        this.course = course;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 0, so any holder can be rebound to any position.
        return 0;
    }

    static class ClassRoomHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.classItem)
        ClassRoomItem classRoomItem;

        public ClassRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
