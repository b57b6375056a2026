/*
 * Binds the activity_similar_gcam layout: an AdView, a CardView frame and a status TextView under
 * a ConstraintLayout root. inflate builds the tree and hands the root to bind, which checks the
 * three children in that order and constructs the binding only when all exist, otherwise throwing
 * with the missing ID's resource name.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.qualetec.gcamator.R;

public final class ActivitySimilarGcamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView gcamFrame;

  @NonNull
  public final TextView gcamSearchingStatus;

  private ActivitySimilarGcamBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull CardView gcamFrame, @NonNull TextView gcamSearchingStatus) {
    this.rootView = rootView;
    this.adView = adView;
    this.gcamFrame = gcamFrame;
    this.gcamSearchingStatus = gcamSearchingStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimilarGcamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimilarGcamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; adding the root as a
    // child happens in the next step, and that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_similar_gcam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimilarGcamBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // For instance, if ad_view and gcam_frame resolve but gcam_searching_status does not, the
    // third break fires with id still set to R.id.gcam_searching_status, and that is the name
    // placed in the message.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.gcam_frame;
      CardView gcamFrame = ViewBindings.findChildViewById(rootView, id);
      if (gcamFrame == null) {
        break missingId;
      }

      id = R.id.gcam_searching_status;
      TextView gcamSearchingStatus = ViewBindings.findChildViewById(rootView, id);
      if (gcamSearchingStatus == null) {
        break missingId;
      }

      return new ActivitySimilarGcamBinding((ConstraintLayout) rootView, adView, gcamFrame,
          gcamSearchingStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
