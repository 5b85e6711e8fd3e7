/*
 * Binds the views of the activity_nag_screen layout into one object whose public fields give typed
 * access to its buttons, text views, image and layouts. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or call bind directly on a view tree
 * they already hold. bind looks up each required child by id and stops at the first one it cannot
 * find, throwing with that id's resource name. Otherwise it hands all the views to the private
 * constructor, so an instance is built only after every lookup has succeeded.
 */
package com.priderel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priderel.R;

public final class ActivityNagScreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * RelativeLayout, so a root of another type fails with ClassCastException in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonBuyNow;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final Button buttonSubscribeMonth;

  @NonNull
  public final Button buttonSuscribeYear;

  /**
   * Holds the same object as rootView: bind fills it by casting the root rather than by an id
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageViewNagIcon;

  @NonNull
  public final LinearLayout navHostFragmentActivityNagScreen;

  @NonNull
  public final LinearLayout subscribeButtonsLayout;

  @NonNull
  public final TextView textViewBillingError;

  @NonNull
  public final TextView textViewChoosePlanCaption;

  @NonNull
  public final TextView textViewNagMessage;

  @NonNull
  public final TextView textViewSavePercent;

  @NonNull
  public final TextView textViewSubscribtionInfo;

  @NonNull
  public final TextView textViewTrialDescription;

  /**
   * Private so that instances come only from bind, which passes the views in the same order as
   * these parameters; adding a view means changing this list, the fields and the call in bind
   * together.
   */
  private ActivityNagScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonBuyNow, @NonNull Button buttonContinue,
      @NonNull Button buttonSubscribeMonth, @NonNull Button buttonSuscribeYear,
      @NonNull RelativeLayout container, @NonNull ImageView imageViewNagIcon,
      @NonNull LinearLayout navHostFragmentActivityNagScreen,
      @NonNull LinearLayout subscribeButtonsLayout, @NonNull TextView textViewBillingError,
      @NonNull TextView textViewChoosePlanCaption, @NonNull TextView textViewNagMessage,
      @NonNull TextView textViewSavePercent, @NonNull TextView textViewSubscribtionInfo,
      @NonNull TextView textViewTrialDescription) {
    this.rootView = rootView;
    this.buttonBuyNow = buttonBuyNow;
    this.buttonContinue = buttonContinue;
    this.buttonSubscribeMonth = buttonSubscribeMonth;
    this.buttonSuscribeYear = buttonSuscribeYear;
    this.container = container;
    this.imageViewNagIcon = imageViewNagIcon;
    this.navHostFragmentActivityNagScreen = navHostFragmentActivityNagScreen;
    this.subscribeButtonsLayout = subscribeButtonsLayout;
    this.textViewBillingError = textViewBillingError;
    this.textViewChoosePlanCaption = textViewChoosePlanCaption;
    this.textViewNagMessage = textViewNagMessage;
    this.textViewSavePercent = textViewSavePercent;
    this.textViewSubscribtionInfo = textViewSubscribtionInfo;
    this.textViewTrialDescription = textViewTrialDescription;
  }

  /**
   * Returns the root stored at construction, typed as RelativeLayout rather than the plain View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not built from
   * any parent.
   */
  @NonNull
  public static ActivityNagScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNagScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout parameters for the
    // root from the parent, yet makes inflate return the layout's own root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_nag_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of an existing tree; rootView may come from inflate or from
   * elsewhere, as long as it contains views with all the ids below.
   */
  @NonNull
  public static ActivityNagScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonBuyNow;
      // Each lookup first stores its id in id, so that when a break leaves the block, id still
      // names the view that was not found.
      Button buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonSubscribeMonth;
      Button buttonSubscribeMonth = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribeMonth == null) {
        break missingId;
      }

      id = R.id.buttonSuscribeYear;
      Button buttonSuscribeYear = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuscribeYear == null) {
        break missingId;
      }

      // The root itself fills this field, after the four button checks, so a root that is not a
      // RelativeLayout fails here with ClassCastException only when those buttons were found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.imageViewNagIcon;
      ImageView imageViewNagIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNagIcon == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_activity_nag_screen;
      LinearLayout navHostFragmentActivityNagScreen = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentActivityNagScreen == null) {
        break missingId;
      }

      id = R.id.subscribeButtonsLayout;
      LinearLayout subscribeButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonsLayout == null) {
        break missingId;
      }

      id = R.id.textViewBillingError;
      TextView textViewBillingError = ViewBindings.findChildViewById(rootView, id);
      if (textViewBillingError == null) {
        break missingId;
      }

      id = R.id.textViewChoosePlanCaption;
      TextView textViewChoosePlanCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewChoosePlanCaption == null) {
        break missingId;
      }

      id = R.id.textViewNagMessage;
      TextView textViewNagMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewNagMessage == null) {
        break missingId;
      }

      id = R.id.textViewSavePercent;
      TextView textViewSavePercent = ViewBindings.findChildViewById(rootView, id);
      if (textViewSavePercent == null) {
        break missingId;
      }

      id = R.id.textViewSubscribtionInfo;
      TextView textViewSubscribtionInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscribtionInfo == null) {
        break missingId;
      }

      id = R.id.textViewTrialDescription;
      TextView textViewTrialDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrialDescription == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the rootView field,
      // the same object as container.
      return new ActivityNagScreenBinding((RelativeLayout) rootView, buttonBuyNow, buttonContinue,
          buttonSubscribeMonth, buttonSuscribeYear, container, imageViewNagIcon,
          navHostFragmentActivityNagScreen, subscribeButtonsLayout, textViewBillingError,
          textViewChoosePlanCaption, textViewNagMessage, textViewSavePercent,
          textViewSubscribtionInfo, textViewTrialDescription);
    }
    // Reached only through a break; for example, if textViewSavePercent is absent, id is
    // R.id.textViewSavePercent and the message ends with that id's full resource name, of the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
