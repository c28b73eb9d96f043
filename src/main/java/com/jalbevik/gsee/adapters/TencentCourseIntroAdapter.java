/*
 * Displays course intro images in a RecyclerView, one row per entry in the imageUrls array. Each
 * entry is loaded into the row's ImageView with Picasso. A null array gives zero rows. An empty or
 * null entry starts no load for that row.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.jalbevik.gsee.R;

/**
 * Tencent course intro adapter
 */
public class TencentCourseIntroAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports no rows.
     */
    private String[] imageUrls;
    private Context context;

    public TencentCourseIntroAdapter(String[] imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public ImgViewHolder createImgViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tencent_course_intro, parent, false);
        return new ImgViewHolder(view);
    }

    public void bindImgViewHolder(ImgViewHolder holder, int position) {
        // Blank entries are skipped. Others have surrounding whitespace trimmed before loading.
        if (!TextUtils.isEmpty(imageUrls[position])) {
            // RGB_565 decodes each pixel into two bytes with no alpha, about half the memory of
            // ARGB_8888. The placeholder shows until the image arrives.
            Picasso.with(context)
                    .load(imageUrls[position].trim())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.image_place_holder)
                    .into(holder.mImageView);
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls != null ? imageUrls.length :0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImgViewHolder((ImgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImgViewHolder(parent, viewType);
    }

    /**
     * Image holder
     */
    static class ImgViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image) ImageView mImageView;


        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
