/*
 * Connects the activity's fields and click handlers to its layout. bind looks up each required
 * view by id in the source through the Finder, casts it into the matching field on the target, and
 * gives four of them (drawers, navdrawerss, closeDialog, txt_verify) a click listener that calls
 * one activity method. unbind clears the same seven fields after the views are no longer needed.
 */
package com.briteren.app.home.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.briteren.app.home.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and method, so the Finder can name them in its
    // failure message if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.notback, "field 'drawers' and method 'setDrawers'");
    target.drawers = finder.castView(view, R.id.notback, "field 'drawers'");
    // The debouncing listener ignores further clicks while one is being delivered, so a quick
    // double tap calls setDrawers only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setDrawers();
      }
    });
    view = finder.findRequiredView(source, R.id.notbac, "field 'navdrawerss' and method 'setNavdrawerss'");
    target.navdrawerss = finder.castView(view, R.id.notbac, "field 'navdrawerss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setNavdrawerss();
      }
    });
    // The loading indicator, title, and verification layout are bound as fields only and get no
    // click handler.
    view = finder.findRequiredView(source, R.id.loading, "field 'loaders'");
    target.loaders = finder.castView(view, R.id.loading, "field 'loaders'");
    view = finder.findRequiredView(source, R.id.actionbartx, "field 'title'");
    target.title = finder.castView(view, R.id.actionbartx, "field 'title'");
    view = finder.findRequiredView(source, R.id.verifcation_layout, "field 'verification_layout'");
    target.verification_layout = finder.castView(view, R.id.verifcation_layout, "field 'verification_layout'");
    view = finder.findRequiredView(source, R.id.closeDialog, "field 'closeDialog' and method 'closeMe'");
    target.closeDialog = finder.castView(view, R.id.closeDialog, "field 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeMe();
      }
    });
    view = finder.findRequiredView(source, R.id.textView10, "field 'txt_verify' and method 'resendMe'");
    target.txt_verify = finder.castView(view, R.id.textView10, "field 'txt_verify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.resendMe();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.drawers = null;
    target.navdrawerss = null;
    target.loaders = null;
    target.title = null;
    target.verification_layout = null;
    target.closeDialog = null;
    target.txt_verify = null;
  }
}
