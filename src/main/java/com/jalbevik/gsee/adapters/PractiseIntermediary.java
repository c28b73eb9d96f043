/*
 * Supplies the rows of an ItemAdapter list of Exercises, and each row shows an exercise name.
 * Tapping a row opens PracticeDetialActivity for that exercise. Only view type 0 is used, so every
 * row is inflated from layout_exercise_item. The current account is read once in the constructor,
 * and its exam type is sent with each launch along with the exercise's course id and name.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.model.response.Exercises;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;

import java.util.List;

public class PractiseIntermediary implements ItemAdapter {

    private List<Exercises> exercises;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read once in the constructor; the click handler calls getExamType on this stored object when
     * the click happens.
     */
    private User user;

    public PractiseIntermediary(Context context, List<Exercises> exercises) {
        this.context = context;
        this.exercises = exercises;
        inflater = LayoutInflater.from(context);
        user = AppContext.getInstance().getAccount();
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.layout_exercise_item, parent, false);
        return new PractiseHolder(view);
    }

    @Override
    public int getItemViewType(int i) {
        // There is a single view type, so onCreateViewHolder ignores its type argument.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the Exercises at that index as a plain Object, so callers must cast it.
        return exercises.get(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final Exercises exercise = exercises.get(i);
        final PractiseHolder exerciseHolder = (PractiseHolder) holder;
        exerciseHolder.nameTextView.setText(exercise.getName());
        exerciseHolder.itemExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored context starts the activity, so it must be able to launch activities.
                Intent intent = new Intent(context, PracticeDetialActivity.class);
                // The extras are keyed "id", "name" and "type"; the activity that reads them must
                // use the same keys.
                intent.putExtra("id", exercise.getCourseId());
                intent.putExtra("name", exercise.getName());
                intent.putExtra("type", user.getExamType());
                context.startActivity(intent);
            }
        });
    }

    static class PractiseHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView nameTextView;

        @Bind(R.id.rl_exercise_item)
        RelativeLayout itemExercise;


        public PractiseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
