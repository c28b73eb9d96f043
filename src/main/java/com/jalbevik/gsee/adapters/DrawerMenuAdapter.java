/*
 * Lists exam types in the main activity's drawer and marks the checked one with an icon. A tap on
 * an unchecked type first sends the choice to the server through NewCourseApi and updates the
 * toolbar title. It then stores the type on the account and in the User table, replaces the home
 * fragment for that type and moves the check mark. Any tap closes the drawer. The context must be
 * a MainActivity, because the click handler casts it to reach the toolbar, fragment manager and
 * drawer.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.fragments.HomeFragment;
import com.jalbevik.gsee.model.response.ExamType;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择考试种类侧栏
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ExamType> examTypes;
    private LayoutInflater inflater;

    public DrawerMenuAdapter(Context context, ArrayList<ExamType> examTypes) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.examTypes = examTypes;
    }

    /**
     * Keeps the in-memory account and the stored User rows in step on the chosen exam type.
     */
    private void saveExamType(String examType) {
        AppContext.getInstance().getAccount().setExamType(examType);
        // The update has no where clause, so every stored User row receives the new value.
        new Update(User.class).set("examType=?", examType).execute();
    }

    public ViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        holder.navTitle.setText(examTypes.get(position).getName());
        holder.mCheckImageView.setVisibility(examTypes.get(position).isChecked() ? View.VISIBLE :
                View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackSwitchSubject(context);
                // Throws ClassCastException if the adapter was built with any other kind of
                // context.
                MainActivity mainActivity = (MainActivity) context;
                // Tapping the type that is already checked skips all updates and only closes the
                // drawer.
                if (!examTypes.get(position).isChecked()){
                    Map<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("sessionId", AppContext.getInstance().getAccount().getSessionId());
                    paramMap.put("examType", examTypes.get(position).getExamType());
                    // The request carries the session id and the newly chosen exam type.
                    new NewCourseApi().saveUserExamType2(paramMap);
                    // This runs before saveExamType below, so it tests the previously chosen type.
                    // "1" or "2" restores the default title; any other value shows the new type's
                    // name with the menu icon.
                    if ("1".equals(AppContext.getInstance().getAccount().getExamType()) || "2".equals(AppContext.getInstance().getAccount().getExamType())){
                        mainActivity.showDefaultTitle();
                    }else {
                        mainActivity.title = examTypes.get(position).getName();
                        mainActivity.setToolbar(examTypes.get(position).getName(), R.drawable.ic_menu_white_24dp);
                    }
                    saveExamType(examTypes.get(position).getExamType());
                    // Swaps the content frame for a HomeFragment built for the new type, using the
                    // tab index the activity computes for it.
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, HomeFragment.newInstance(examTypes.get(position).getExamType(), mainActivity.computeTabIndex(examTypes.get(position).getExamType()))).commit();
                    // Clearing every flag before setting the tapped one leaves exactly one type
                    // checked.
                    for (ExamType type : examTypes) {
                        type.setChecked(false);
                    }
                    examTypes.get(position).setChecked(true);
                    notifyDataSetChanged();
                }
                mainActivity.drawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public int getItemCount() {
        return examTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createMenuViewHolder(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_NavTitle)
        TextView navTitle;
        @Bind(R.id.iv_check)
        ImageView mCheckImageView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
