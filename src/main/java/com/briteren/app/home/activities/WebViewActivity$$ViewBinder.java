/*
 * Binds WebViewActivity's webView and login views by id into its fields and forwards debounced
 * taps on login to getlogged; unbind nulls both fields but leaves the click listener on the view.
 */
package com.briteren.app.home.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.briteren.app.home.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'view'");
    target.view = finder.castView(view, R.id.webView, "field 'view'");
    // login is a TextView, made tappable by the listener set on it here.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'getlogged'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getlogged();
      }
    });
  }

  @Override public void unbind(T target) {
    target.view = null;
    target.login = null;
  }
}
