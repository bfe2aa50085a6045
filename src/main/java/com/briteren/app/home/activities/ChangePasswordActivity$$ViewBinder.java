/*
 * Connects the forgot-password screen's views for ButterKnife. bind finds the required email field
 * and submit button in the source by id, casts them into the activity's fields and sends submit
 * clicks to sendPassword. unbind clears both fields.
 */
package com.briteren.app.home.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.briteren.app.home.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'sendPassword'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on submit calls
    // sendPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.email = null;
    target.submit = null;
  }
}
