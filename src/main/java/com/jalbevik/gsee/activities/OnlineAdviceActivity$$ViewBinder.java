/*
 * Looks up fifteen required views by id once the base binder has bound its own fields, and stores
 * each on the activity in a field of the matching type; unbind clears the same fifteen fields
 * after the base unbind. No click listeners are attached here, so this binder only fills and
 * empties view references.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.JazzyViewPager;
import com.jalbevik.gsee.ui.ResizeLayout;

import me.relex.circleindicator.CircleIndicator;

public class OnlineAdviceActivity$$ViewBinder<T extends OnlineAdviceActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Runs when the activity is bound, so the layout holding every id below must already be the
   * content view; a missing id throws at that lookup and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binding the inherited fields first uses the same finder and source for both levels; without
    // this call the base class's fields would stay null.
    super.bind(finder, target, source);

    // One View local is reused for every lookup; it only carries each found view from
    // findRequiredView to castView.
    View view;
    // findRequiredView fails with the quoted field name if the layout has no view with this id.
    // Every field here is required.
    view = finder.findRequiredView(source, R.id.msg_listView, "field 'mMsgListView'");
    // castView converts the found view to the field's type, naming the field if the cast fails.
    target.mMsgListView = finder.castView(view, R.id.msg_listView, "field 'mMsgListView'");
    // castView is generic and takes its target type from the field being assigned, so changing a
    // field's declared type needs no edit here, but the layout's view must still be of that type.
    view = finder.findRequiredView(source, R.id.face_pager, "field 'faceViewPager'");
    target.faceViewPager = finder.castView(view, R.id.face_pager, "field 'faceViewPager'");
    view = finder.findRequiredView(source, R.id.face_ll, "field 'faceLinearLayout'");
    target.faceLinearLayout = finder.castView(view, R.id.face_ll, "field 'faceLinearLayout'");
    view = finder.findRequiredView(source, R.id.change_text, "field 'changeText'");
    target.changeText = finder.castView(view, R.id.change_text, "field 'changeText'");
    view = finder.findRequiredView(source, R.id.record_btn, "field 'recordBtn'");
    target.recordBtn = finder.castView(view, R.id.record_btn, "field 'recordBtn'");
    view = finder.findRequiredView(source, R.id.msg_edit, "field 'msgEdit'");
    target.msgEdit = finder.castView(view, R.id.msg_edit, "field 'msgEdit'");
    view = finder.findRequiredView(source, R.id.face_btn, "field 'faceBtn'");
    target.faceBtn = finder.castView(view, R.id.face_btn, "field 'faceBtn'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = finder.castView(view, R.id.msg_layout, "field 'msgLayout'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // recordAmplitude and recordAmplitudeImageView use ids that differ only in their rl_ and iv_
    // prefixes; swapping them would hand each field the other view and fail the cast.
    view = finder.findRequiredView(source, R.id.rl_show_record_indicator, "field 'recordAmplitude'");
    target.recordAmplitude = finder.castView(view, R.id.rl_show_record_indicator, "field 'recordAmplitude'");
    view = finder.findRequiredView(source, R.id.cancel_record_layout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancel_record_layout, "field 'cancelLayout'");
    view = finder.findRequiredView(source, R.id.iv_show_record_indicator, "field 'recordAmplitudeImageView'");
    target.recordAmplitudeImageView = finder.castView(view, R.id.iv_show_record_indicator, "field 'recordAmplitudeImageView'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clears every injected field, after the superclass clears its own, so no view references stay
   * held after reset.
   */
  @Override public void unbind(T target) {
    // Base fields are cleared first, in the same order as bind; the order has no effect on the
    // result because each line below only writes null.
    super.unbind(target);

    target.mMsgListView = null;
    target.faceViewPager = null;
    target.faceLinearLayout = null;
    target.changeText = null;
    target.recordBtn = null;
    target.msgEdit = null;
    target.faceBtn = null;
    target.sendBtn = null;
    target.msgLayout = null;
    target.indicator = null;
    target.recordAmplitude = null;
    target.cancelLayout = null;
    target.recordAmplitudeImageView = null;
    target.time = null;
    target.rootLayout = null;
  }
}
