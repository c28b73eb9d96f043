package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.WordStatistics;

import java.util.List;

public class WordCircleAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, because getItemCount calls size on it directly.
     */
    private List<WordStatistics> statistics;
    private Context context;

    public WordCircleAdapter(Context context, List<WordStatistics> statistics) {
        this.statistics = statistics;
        this.context = context;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_count)
        TextView mTvCount;

        @Bind(R.id.tv_date)
        TextView mTvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ViewHolder createCircleViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_word_circle, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    /**
     * 绑定ViewHolder
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        WordStatistics statistic = statistics.get(position);
        // An entry that is not shown still takes a row; only its two views go GONE. The views are
        // made visible again here because a recycled holder may have been hidden by an earlier
        // entry.
        if(statistic.isShow()){
            holder.mTvCount.setVisibility(View.VISIBLE);
            holder.mTvDate.setVisibility(View.VISIBLE);
            // Appending "" turns the count into its decimal text, so 12 becomes "12".
            holder.mTvCount.setText(statistic.getCount() + "");

            // Today's entry always gets circle2 and the today label, even when its count is zero.
            // Other days use circle3 for a count of 0 and circle1 otherwise, so a past day with
            // count 0 gets circle3.
            if (statistic.isToday()) {
                holder.mTvCount.setBackgroundResource(R.drawable.circle2);
                holder.mTvDate.setText("今天");
            } else {
                if (statistic.getCount() == 0)
                    holder.mTvCount.setBackgroundResource(R.drawable.circle3);
                else
                    holder.mTvCount.setBackgroundResource(R.drawable.circle1);
                // On the first day this label replaces the date text; every other day shows
                // getDate().
                if(statistic.isFirstDay()){
                    holder.mTvDate.setText("第一天");
                }else
                    holder.mTvDate.setText(statistic.getDate());
            }
        }else {
            holder.mTvCount.setVisibility(View.GONE);
            holder.mTvDate.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCircleViewHolder(parent, viewType);
    }
}
