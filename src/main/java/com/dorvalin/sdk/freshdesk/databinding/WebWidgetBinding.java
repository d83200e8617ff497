/*
 * Gives typed access to the views of the web widget layout, so callers need no lookups by ID.
 * inflate builds the layout and passes its root to bind. bind finds each required child by ID and
 * builds the holder only when all five are present. Otherwise it throws, naming the first view it
 * could not find.
 */
package com.dorvalin.sdk.freshdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorvalin.sdk.freshdesk.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebWidgetBinding {
  /**
   * Root of the inflated layout. bind casts the given view to this type, so a root of any other
   * type fails with ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout flWebViewContainer;

  public final View navigationBar;

  public final CircularProgressIndicator progressBar;

  public final RelativeLayout rootContainer;

  public final View statusBar;

  public WebWidgetBinding(ConstraintLayout rootView,
      FrameLayout flWebViewContainer, View navigationBar,
      CircularProgressIndicator progressBar, RelativeLayout rootContainer,
      View statusBar) {
    this.rootView = rootView;
    this.flWebViewContainer = flWebViewContainer;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.statusBar = statusBar;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return getRootView();
  }

  public static WebWidgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebWidgetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed but the view is never attached here, so the parent only supplies layout
    // params; addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_web_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebWidgetBinding bind(View rootView) {
    int id;
    // Each lookup sets id before it searches. When a lookup returns null and breaks out, id still
    // holds that view's ID. For example, if progressBar is absent, the block exits with id equal
    // to R.id.progressBar, and the two views after it are never searched.
    missingId: {
      id = R.id.flWebViewContainer;
      FrameLayout flWebViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flWebViewContainer == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      RelativeLayout rootContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new WebWidgetBinding((ConstraintLayout) rootView, flWebViewContainer, navigationBar,
          progressBar, rootContainer, statusBar);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
