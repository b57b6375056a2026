/*
 * Holds typed references to the views of the gcam_not_found_layout layout, whose root is a
 * CardView holding a content ConstraintLayout, a text view and three buttons. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each child by id and
 * builds the binding only when all of them are found; otherwise it throws, naming the missing id.
 * The root is kept twice, as the value getRoot returns and as parentCard.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualetec.gcamator.R;

public final class GcamNotFoundLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout gcamNotFoundContent;

  @NonNull
  public final TextView notFoundText;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final Button requestGcamButton;

  @NonNull
  public final Button requestedGcamButton;

  @NonNull
  public final Button similarGcamButton;

  private GcamNotFoundLayoutBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout gcamNotFoundContent, @NonNull TextView notFoundText,
      @NonNull CardView parentCard, @NonNull Button requestGcamButton,
      @NonNull Button requestedGcamButton, @NonNull Button similarGcamButton) {
    this.rootView = rootView;
    this.gcamNotFoundContent = gcamNotFoundContent;
    this.notFoundText = notFoundText;
    this.parentCard = parentCard;
    this.requestGcamButton = requestGcamButton;
    this.requestedGcamButton = requestedGcamButton;
    this.similarGcamButton = similarGcamButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GcamNotFoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcamNotFoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and attaching is done by hand below, so root stays the layout's
    // own root rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.gcam_not_found_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcamNotFoundLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order: content, text, then the three buttons. When several views
      // are missing, only the first in that order is reported.
      id = R.id.gcam_not_found_content;
      ConstraintLayout gcamNotFoundContent = ViewBindings.findChildViewById(rootView, id);
      if (gcamNotFoundContent == null) {
        break missingId;
      }

      id = R.id.not_found_text;
      TextView notFoundText = ViewBindings.findChildViewById(rootView, id);
      if (notFoundText == null) {
        break missingId;
      }

      // parent_card is the root itself, so it is cast, not looked up. A root that is not a
      // CardView throws ClassCastException here.
      CardView parentCard = (CardView) rootView;

      id = R.id.request_gcam_button;
      Button requestGcamButton = ViewBindings.findChildViewById(rootView, id);
      if (requestGcamButton == null) {
        break missingId;
      }

      id = R.id.requested_gcam_button;
      Button requestedGcamButton = ViewBindings.findChildViewById(rootView, id);
      if (requestedGcamButton == null) {
        break missingId;
      }

      id = R.id.similar_gcam_button;
      Button similarGcamButton = ViewBindings.findChildViewById(rootView, id);
      if (similarGcamButton == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and parentCard, so getRoot() and
      // parentCard refer to one view.
      return new GcamNotFoundLayoutBinding((CardView) rootView, gcamNotFoundContent, notFoundText,
          parentCard, requestGcamButton, requestedGcamButton, similarGcamButton);
    }
    // id still holds the last id assigned, which is the lookup that failed, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
