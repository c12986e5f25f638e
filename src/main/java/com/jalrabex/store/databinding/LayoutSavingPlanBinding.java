/*
 * Wraps an inflated saving-plan layout whose root is a FrameLayout and holds direct references to
 * its two buttons and three text views, so callers avoid repeated lookups. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent only when asked, and then hand the
 * root to bind. bind finds every child by id and builds the instance. It throws a
 * NullPointerException naming the first id it cannot find, so the layout must contain all five
 * views.
 */
package com.jalrabex.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.R;

public final class LayoutSavingPlanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, and typed as FrameLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton mbSavingPlanBuy;

  @NonNull
  public final MaterialButton mbSavingPlanDetails;

  @NonNull
  public final TextView tvSavingPlanAmount;

  @NonNull
  public final TextView tvSavingPlanName;

  @NonNull
  public final TextView tvSavingPlanPeriod;

  private LayoutSavingPlanBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton mbSavingPlanBuy, @NonNull MaterialButton mbSavingPlanDetails,
      @NonNull TextView tvSavingPlanAmount, @NonNull TextView tvSavingPlanName,
      @NonNull TextView tvSavingPlanPeriod) {
    this.rootView = rootView;
    this.mbSavingPlanBuy = mbSavingPlanBuy;
    this.mbSavingPlanDetails = mbSavingPlanDetails;
    this.tvSavingPlanAmount = tvSavingPlanAmount;
    this.tvSavingPlanName = tvSavingPlanName;
    this.tvSavingPlanPeriod = tvSavingPlanPeriod;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached view with no parent, so no parent layout parameters are applied.
   */
  @NonNull
  public static LayoutSavingPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavingPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view itself, so the returned root is the
    // layout's own view rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_saving_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavingPlanBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block early and falls through to the error below, with id still
    // holding the lookup that failed. Reaching the return means all five views were found.
    missingId: {
      id = R.id.mbSavingPlanBuy;
      MaterialButton mbSavingPlanBuy = ViewBindings.findChildViewById(rootView, id);
      if (mbSavingPlanBuy == null) {
        break missingId;
      }

      id = R.id.mbSavingPlanDetails;
      MaterialButton mbSavingPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (mbSavingPlanDetails == null) {
        break missingId;
      }

      id = R.id.tvSavingPlanAmount;
      TextView tvSavingPlanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingPlanAmount == null) {
        break missingId;
      }

      id = R.id.tvSavingPlanName;
      TextView tvSavingPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingPlanName == null) {
        break missingId;
      }

      id = R.id.tvSavingPlanPeriod;
      TextView tvSavingPlanPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingPlanPeriod == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new LayoutSavingPlanBinding((FrameLayout) rootView, mbSavingPlanBuy,
          mbSavingPlanDetails, tvSavingPlanAmount, tvSavingPlanName, tvSavingPlanPeriod);
    }
    // Turns the numeric id into its full resource name in the form package:id/name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
