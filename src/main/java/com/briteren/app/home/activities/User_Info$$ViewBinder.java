/*
 * Wires the User_Info activity's views and click handlers. bind looks up each required view by its
 * resource id in source, casts it to the field's type and stores it on the target, then attaches
 * debounced click listeners that forward taps on the activate and update buttons to
 * activate_serialNumber and updateReport. unbind sets all fifteen fields back to null so the
 * target no longer holds the views. bind must run before any code reads those fields; after unbind
 * they are all null again.
 */
package com.briteren.app.home.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.briteren.app.home.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The type parameter lets one binder serve User_Info or any subclass of it, since every field is
 * reached through T.
 */
public class User_Info$$ViewBinder<T extends User_Info> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the views, and the quoted description passed with each
   * lookup names the field that the lookup or cast is reported under when it fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'email'");
    target.email = finder.castView(view, R.id.txt_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.txt_license_status, "field 'license_status'");
    target.license_status = finder.castView(view, R.id.txt_license_status, "field 'license_status'");
    view = finder.findRequiredView(source, R.id.txt_total_activations, "field 'total_activation'");
    target.total_activation = finder.castView(view, R.id.txt_total_activations, "field 'total_activation'");
    view = finder.findRequiredView(source, R.id.txt_used_activations, "field 'used_activation'");
    target.used_activation = finder.castView(view, R.id.txt_used_activations, "field 'used_activation'");
    view = finder.findRequiredView(source, R.id.txt_days_left, "field 'days_left'");
    target.days_left = finder.castView(view, R.id.txt_days_left, "field 'days_left'");
    view = finder.findRequiredView(source, R.id.txt_created_on, "field 'created_on'");
    target.created_on = finder.castView(view, R.id.txt_created_on, "field 'created_on'");
    view = finder.findRequiredView(source, R.id.txt_product_type, "field 'product_type'");
    target.product_type = finder.castView(view, R.id.txt_product_type, "field 'product_type'");
    // The txt_serial_number view goes into account_Subscription, not serialNumber; serialNumber is
    // filled from the textname view further down.
    view = finder.findRequiredView(source, R.id.txt_serial_number, "field 'account_Subscription'");
    target.account_Subscription = finder.castView(view, R.id.txt_serial_number, "field 'account_Subscription'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    // One lookup serves both the activate field and the click target, and the listener reaches
    // target only when a tap happens.
    view = finder.findRequiredView(source, R.id.activate, "field 'activate' and method 'activate_serialNumber'");
    target.activate = finder.castView(view, R.id.activate, "field 'activate'");
    // DebouncingOnClickListener ignores a repeat tap that lands before the first one has been
    // handled, so a quick double tap starts one activation request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.activate_serialNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'updateReport'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    // Same debounced wiring for update, so a double tap sends one report-option request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateReport();
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'loaders'");
    target.loaders = finder.castView(view, R.id.loading, "field 'loaders'");
    view = finder.findRequiredView(source, R.id.textname, "field 'serialNumber'");
    target.serialNumber = finder.castView(view, R.id.textname, "field 'serialNumber'");
    view = finder.findRequiredView(source, R.id.rg, "field 'radiochecked'");
    target.radiochecked = finder.castView(view, R.id.rg, "field 'radiochecked'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.email = null;
    target.license_status = null;
    target.total_activation = null;
    target.used_activation = null;
    target.days_left = null;
    target.created_on = null;
    target.product_type = null;
    target.account_Subscription = null;
    target.date = null;
    target.activate = null;
    target.update = null;
    target.loaders = null;
    target.serialNumber = null;
    target.radiochecked = null;
  }
}
