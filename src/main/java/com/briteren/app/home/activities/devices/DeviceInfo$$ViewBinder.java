/*
 * Looks up each view of a DeviceInfo screen by resource id, casts it to its field's type and
 * stores it in the matching field of the target, then wires the back button's click to the
 * target's back_btn_pressed. unbind clears the same nine fields. bind needs the layout holding all
 * these ids to be present in source already, because every lookup is a required one.
 */
package com.briteren.app.home.activities.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.briteren.app.home.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DeviceInfo$$ViewBinder<T extends DeviceInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field in the error findRequiredView raises when the id is
   * missing from source, so a layout without any of these ids fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dev_name, "field 'deviceName'");
    target.deviceName = finder.castView(view, R.id.dev_name, "field 'deviceName'");
    view = finder.findRequiredView(source, R.id.dev_id, "field 'deviceId_'");
    target.deviceId_ = finder.castView(view, R.id.dev_id, "field 'deviceId_'");
    view = finder.findRequiredView(source, R.id.settings_name, "field 'settings_name'");
    target.settings_name = finder.castView(view, R.id.settings_name, "field 'settings_name'");
    view = finder.findRequiredView(source, R.id.act, "field 'act'");
    target.act = finder.castView(view, R.id.act, "field 'act'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.created, "field 'created'");
    target.created = finder.castView(view, R.id.created, "field 'created'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loaders'");
    target.loaders = finder.castView(view, R.id.loading, "field 'loaders'");
    // The back button is both stored and given a listener, so its description names the field and
    // the method together.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back' and method 'back_btn_pressed'");
    target.back = finder.castView(view, R.id.back_btn, "field 'back'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a burst of clicks calls
    // back_btn_pressed once rather than finishing the activity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back_btn_pressed();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, back included, so the target keeps no view references;
   * the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.deviceName = null;
    target.deviceId_ = null;
    target.settings_name = null;
    target.act = null;
    target.type = null;
    target.created = null;
    target.date = null;
    target.loaders = null;
    target.back = null;
  }
}
