/*
 * Wires WordStatisticsActivity's views to its fields through ButterKnife's ViewBinder contract.
 * bind looks up each required view by its resource id in the source, casts it to the field's type
 * and stores it on the target. It also gives the avatar a debounced click listener that calls
 * enterUserCenter. unbind clears the same six fields, so the activity stops holding the views.
 */
package com.jalbevik.gsee.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WordStatisticsActivity$$ViewBinder<T extends WordStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is found once and used twice, as the mIvAvatar field and as the click target, so
    // the description names both uses.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'enterUserCenter'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // opens the profile screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterUserCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.recite, "field 'mRecite'");
    target.mRecite = finder.castView(view, R.id.recite, "field 'mRecite'");
    view = finder.findRequiredView(source, R.id.tv_max_count, "field 'mTvMaxCount'");
    target.mTvMaxCount = finder.castView(view, R.id.tv_max_count, "field 'mTvMaxCount'");
    view = finder.findRequiredView(source, R.id.tv_continuity_day, "field 'mTvContinuityDay'");
    target.mTvContinuityDay = finder.castView(view, R.id.tv_continuity_day, "field 'mTvContinuityDay'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Only fields are cleared; the click listener stays set on the avatar view itself.
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mRecite = null;
    target.mTvMaxCount = null;
    target.mTvContinuityDay = null;
    target.mRecyclerView = null;
  }
}
