/*
 * Connects a DashboardFragment to its layout. bind finds four required views in the source and
 * casts them into the target's fields. It puts debounced click listeners on two of the views,
 * which call getResetToDefault and saveSettings. unbind clears the same four fields again.
 */
package com.briteren.app.home.fragments;

import android.view.View;

public class DashboardFragment$$ViewBinder<T extends com.briteren.app.home.fragments.DashboardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The savebt view fills resetbtn and also gets the reset listener, so one lookup serves both
    // uses.
    view = finder.findRequiredView(source, com.briteren.app.home.R.id.savebt, "field 'resetbtn' and method 'getResetToDefault'");
    target.resetbtn = finder.castView(view, com.briteren.app.home.R.id.savebt, "field 'resetbtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.getResetToDefault();
        }
      });
    view = finder.findRequiredView(source, com.briteren.app.home.R.id.loading, "field 'loaders'");
    target.loaders = finder.castView(view, com.briteren.app.home.R.id.loading, "field 'loaders'");
    view = finder.findRequiredView(source, com.briteren.app.home.R.id.title_msg, "field 'change_msg'");
    target.change_msg = finder.castView(view, com.briteren.app.home.R.id.title_msg, "field 'change_msg'");
    view = finder.findRequiredView(source, com.briteren.app.home.R.id.txt_title, "field 'change_txt'");
    target.change_txt = finder.castView(view, com.briteren.app.home.R.id.txt_title, "field 'change_txt'");
    // saveSettings_ is found only to attach its listener; no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, com.briteren.app.home.R.id.saveSettings_, "method 'saveSettings'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.saveSettings();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.resetbtn = null;
    target.loaders = null;
    target.change_msg = null;
    target.change_txt = null;
  }
}
