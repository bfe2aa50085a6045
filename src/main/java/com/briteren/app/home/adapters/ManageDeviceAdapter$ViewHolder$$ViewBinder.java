/*
 * Connects ManageDeviceAdapter.ViewHolder fields to a row: bind finds devicename, lock and unlock
 * in source and casts them into Listname, block and unblock, and unbind sets all three back to
 * null. Every lookup is required, so a layout missing any of these ids fails when the holder is
 * built.
 */
package com.briteren.app.home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briteren.app.home.R;

public class ManageDeviceAdapter$ViewHolder$$ViewBinder<T extends ManageDeviceAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devicename, "field 'Listname'");
    target.Listname = finder.castView(view, R.id.devicename, "field 'Listname'");
    view = finder.findRequiredView(source, R.id.lock, "field 'block'");
    target.block = finder.castView(view, R.id.lock, "field 'block'");
    view = finder.findRequiredView(source, R.id.unlock, "field 'unblock'");
    target.unblock = finder.castView(view, R.id.unlock, "field 'unblock'");
  }

  @Override
  public void unbind(T target) {
    target.Listname = null;
    target.block = null;
    target.unblock = null;
  }
}
