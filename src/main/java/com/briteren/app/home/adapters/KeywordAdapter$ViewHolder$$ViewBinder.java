/*
 * Connects KeywordAdapter.ViewHolder fields to a row's views: bind finds tvKeyword, edit and
 * delete in source and casts them into day, edit and delete, and unbind sets all three back to
 * null. Each lookup is required, so a row layout lacking any of these ids fails at bind, with the
 * quoted field name in the error.
 */
package com.briteren.app.home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briteren.app.home.R;

public class KeywordAdapter$ViewHolder$$ViewBinder<T extends KeywordAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvKeyword, "field 'day'");
    target.day = finder.castView(view, R.id.tvKeyword, "field 'day'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind(T target) {
    target.day = null;
    target.edit = null;
    target.delete = null;
  }
}
