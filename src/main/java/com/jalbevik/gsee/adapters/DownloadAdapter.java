/*
 * Lists downloaded entries by name, with a checkbox that is visible only in selection mode. The
 * checked state is stored in each DownloadInfo, not in the views. Every toggle writes back to the
 * model, and bind reads it again so recycled rows show the right state. selectAll, deselectAll and
 * the mode switches change the model and then rebind every row. deleteSelected removes the
 * database records and files for checked entries. It leaves the downloads list and the displayed
 * rows as they are.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.DownloadInfo;

import java.io.File;
import java.util.List;

/**
 * Adapter used to display downloaded files.
 */

public class DownloadAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DownloadInfo> downloads;
    /**
     * Controls only whether row checkboxes are visible; it is read on each bind.
     */
    private boolean selectionMode = false;

    public DownloadAdapter(Context context, List<DownloadInfo> downloads) {
        this.context = context;
        this.downloads = downloads;
    }

    public ViewHolder createDownloadViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_manager, viewGroup,
                false);
        return new ViewHolder(view);
    }

    public void selectAll() {
        for (DownloadInfo downloadInfo : downloads) {
            downloadInfo.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void bindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.nameTextView.setText(downloads.get(i).getName());
        viewHolder.mCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Restores the stored state so a recycled checkbox does not keep the previous row's tick.
        viewHolder.mCheckBox.setChecked(downloads.get(i).isChecked());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap flips the checkbox and then copies its new state into the model.
                viewHolder.mCheckBox.setChecked(!viewHolder.mCheckBox.isChecked());
                downloads.get(i).setChecked(viewHolder.mCheckBox.isChecked());
            }
        });
        viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the checkbox has already toggled it, so only the model needs updating
                // here.
                downloads.get(i).setChecked(viewHolder.mCheckBox.isChecked());
            }
        });
    }

    public void deselectAll() {
        for (DownloadInfo downloadInfo : downloads) {
            downloadInfo.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public void enterSelectionMode() {
        selectionMode = true;
        notifyDataSetChanged();
    }

    public void exitSelectionMode() {
        selectionMode = false;
        notifyDataSetChanged();
    }

    public void deleteSelected() {
        for (DownloadInfo downloadInfo : downloads) {
            if (downloadInfo.isChecked()) {
                // Deletes by filePath, so every stored record with the same path is removed
                // together.
                new Delete().from(DownloadInfo.class).where("filePath=?",
                        downloadInfo.getFilePath()).execute(true);
                File file = new File(downloadInfo.getFilePath());
                // The file is deleted only if it is present on disk.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createDownloadViewHolder(viewGroup, i);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.checkbox)
        CheckBox mCheckBox;
        @Bind(R.id.tv_name)
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
