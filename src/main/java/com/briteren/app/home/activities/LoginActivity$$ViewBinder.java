/*
 * Binds LoginActivity's views to its fields and click handlers. bind looks up each view by id in
 * the source and casts it into the matching field of the target. For four of those views it also
 * attaches a click listener that calls a method on the target. unbind nulls the same seven fields
 * so the activity stops holding view references. bind must run before any of these fields is read.
 */
package com.briteren.app.home.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.briteren.app.home.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.lgbt, "field 'lgbutton' and method 'setLgbutton'");
    target.lgbutton = finder.castView(view, R.id.lgbt, "field 'lgbutton'");
    // A debouncing listener drops a second tap that arrives right after the first, so setLgbutton
    // is not entered twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLgbutton();
      }
    });
    view = finder.findRequiredView(source, R.id.signup, "field 'signup' and method 'setSignup'");
    target.signup = finder.castView(view, R.id.signup, "field 'signup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSignup();
      }
    });
    // The two text inputs and the loading indicator get only a field, with no listener.
    view = finder.findRequiredView(source, R.id.username, "field 'uidTextView'");
    target.uidTextView = finder.castView(view, R.id.username, "field 'uidTextView'");
    view = finder.findRequiredView(source, R.id.password, "field 'passTextView'");
    target.passTextView = finder.castView(view, R.id.password, "field 'passTextView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loaders'");
    target.loaders = finder.castView(view, R.id.loading, "field 'loaders'");
    view = finder.findRequiredView(source, R.id.forgot, "field 'forgot' and method 'getPassword'");
    target.forgot = finder.castView(view, R.id.forgot, "field 'forgot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.selectLanguage, "field 'selectlanguage' and method 'getSelectedLanguage'");
    target.selectlanguage = finder.castView(view, R.id.selectLanguage, "field 'selectlanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSelectedLanguage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same seven fields that bind set, while the click listeners stay attached to the
    // views.
    target.lgbutton = null;
    target.signup = null;
    target.uidTextView = null;
    target.passTextView = null;
    target.loaders = null;
    target.forgot = null;
    target.selectlanguage = null;
  }
}
