/*
 * Fills a DeviceInfoAdapter.ViewHolder's Listname text and block switch from a row by id, stopping
 * with the quoted field name if either view is missing; unbind nulls both fields so the holder
 * stops referencing the row.
 */
package com.briteren.app.home.adapters;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briteren.app.home.R;

public class DeviceInfoAdapter$ViewHolder$$ViewBinder<T extends DeviceInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app, "field 'Listname'");
    target.Listname = finder.castView(view, R.id.app, "field 'Listname'");
    view = finder.findRequiredView(source, R.id.appswitch, "field 'block'");
    target.block = finder.castView(view, R.id.appswitch, "field 'block'");
  }

  @Override public void unbind(T target) {
    target.Listname = null;
    target.block = null;
  }
}
