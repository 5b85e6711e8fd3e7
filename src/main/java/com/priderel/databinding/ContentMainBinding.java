/*
 * Wraps the content_main layout, a LinearLayout root holding a ViewPager2 and a TabLayout, and
 * exposes those two as typed fields. Inflation always goes through bind, which checks
 * mainViewContainer before sliding_tabs and throws naming the first id it cannot find; the binding
 * is built only when both exist, with the root cast to LinearLayout.
 */
package com.priderel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.priderel.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through R.id.mainViewContainer, the first id bind checks, so it is the one reported when
   * both views are missing.
   */
  @NonNull
  public final ViewPager2 mainViewContainer;

  /**
   * The field name differs from its id: it is looked up through R.id.sliding_tabs, which is the
   * name the error message shows.
   */
  @NonNull
  public final TabLayout slidingTabs;

  private ContentMainBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 mainViewContainer, @NonNull TabLayout slidingTabs) {
    this.rootView = rootView;
    this.mainViewContainer = mainViewContainer;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, adds the root to parent only when asked, which requires a non-null
   * parent, then binds.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets both lookups share one throw; a break skips the constructor call and
   * jumps to building the message from id.
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mainViewContainer;
      ViewPager2 mainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewContainer == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      return new ContentMainBinding((LinearLayout) rootView, mainViewContainer, slidingTabs);
    }
    // getResourceName turns the stored int into the id's full resource name, which makes the
    // message readable; when sliding_tabs is missing it ends in id/sliding_tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
