/*
 * Fills an Adapter.ViewHolder's four row views from a view tree and clears them again. bind looks
 * up each view by id through the finder, stopping with the quoted field name if a required view is
 * absent, then casts it to the field's type; unbind nulls the same four fields.
 */
package com.briteren.app.home.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briteren.app.home.R;

public class Adapter$ViewHolder$$ViewBinder<T extends Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id named date fills the field named day, so the layout id and the field name differ
    // here.
    view = finder.findRequiredView(source, R.id.date, "field 'day'");
    target.day = finder.castView(view, R.id.date, "field 'day'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.stop, "field 'stop'");
    target.stop = finder.castView(view, R.id.stop, "field 'stop'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override public void unbind(T target) {
    target.day = null;
    target.start = null;
    target.stop = null;
    target.delete = null;
  }
}
