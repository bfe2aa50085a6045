/*
 * ButterKnife view binder for the sign-up screen. bind finds the first-name, last-name, e-mail and
 * password fields and the submit button by id, casts each into the activity's matching field and
 * sends debounced submit clicks to signUp.
 */
package com.briteren.app.home.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.briteren.app.home.R;

public class RegisterationActivity$$ViewBinder<T extends RegisterationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.firstname, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.firstname, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.lastname, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.lastname, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // findRequiredView fails with an error naming this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'signUp'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops referring to the views. The click listener stays
   * on the submit view itself.
   */
  @Override public void unbind(T target) {
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.submit = null;
  }
}
