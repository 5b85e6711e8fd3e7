/*
 * Wraps the app_bar_main layout, whose root is a CoordinatorLayout, and exposes its Switch and
 * Toolbar as typed fields. Both inflate methods end in bind, which finds each child by id in turn
 * and throws with the resource name of the first one missing, so an instance exists only when both
 * views were found.
 */
package com.priderel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priderel.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Switch switchOnOff;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that bind is the only source of instances and both fields are filled from
   * successful lookups.
   */
  private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull Switch switchOnOff,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.switchOnOff = switchOnOff;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so the returned root is the layout's own CoordinatorLayout;
   * attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout for the cast in the return; an id missing from the tree
   * is reported before that cast runs.
   */
  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.switchOnOff;
      Switch switchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (switchOnOff == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, switchOnOff, toolbar);
    }
    // Here id holds whichever lookup failed, such as R.id.toolbar when the switch was found but
    // the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
