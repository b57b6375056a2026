/*
 * Ties the views of R.layout.gcam_item_layout to typed fields. Both inflate overloads funnel into
 * bind(). bind() checks eight children in a fixed order, takes the card from the root itself, and
 * either returns a fully populated holder or throws naming the first missing id. The result is
 * read-only; callers change the views it points to, not the binding.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualetec.gcamator.R;

/**
 * Binding for R.layout.gcam_item_layout, whose root is the CardView parent_card. The root is
 * taken by cast; every other view is a required child resolved once in bind().
 */
public final class GcamItemLayoutBinding implements ViewBinding {
  /**
   * Same object as parentCard; one is returned by getRoot(), the other is public for direct use.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView androidVersion;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView gcamVersion;

  @NonNull
  public final ImageView manufacturerLogo;

  @NonNull
  public final TextView model;

  /**
   * Not a child: bind() fills it from the root view, so it is the same instance getRoot() returns.
   */
  @NonNull
  public final CardView parentCard;

  @NonNull
  public final ConstraintLayout relevantGcamContent;

  @NonNull
  public final Button startDownload;

  /**
   * Private; only bind() calls it, after every lookup has succeeded, so no field is ever null.
   */
  private GcamItemLayoutBinding(@NonNull CardView rootView, @NonNull TextView androidVersion,
      @NonNull ProgressBar downloadProgress, @NonNull ImageView expandButton,
      @NonNull TextView gcamVersion, @NonNull ImageView manufacturerLogo, @NonNull TextView model,
      @NonNull CardView parentCard, @NonNull ConstraintLayout relevantGcamContent,
      @NonNull Button startDownload) {
    this.rootView = rootView;
    this.androidVersion = androidVersion;
    this.downloadProgress = downloadProgress;
    this.expandButton = expandButton;
    this.gcamVersion = gcamVersion;
    this.manufacturerLogo = manufacturerLogo;
    this.model = model;
    this.parentCard = parentCard;
    this.relevantGcamContent = relevantGcamContent;
    this.startDownload = startDownload;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GcamItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the returned card has no layout params from a container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcamItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so it returns the card and not parent.
    // addView then attaches it; this needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gcam_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcamItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The order of the checks decides which id is reported. If both model and start_download are
    // missing, the message names model, because the break happens at the first failure.
    missingId: {
      id = R.id.android_version;
      TextView androidVersion = ViewBindings.findChildViewById(rootView, id);
      if (androidVersion == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.gcam_version;
      TextView gcamVersion = ViewBindings.findChildViewById(rootView, id);
      if (gcamVersion == null) {
        break missingId;
      }

      id = R.id.manufacturer_logo;
      ImageView manufacturerLogo = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerLogo == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      // parent_card is the root itself, so it is cast, not looked up. A root that is not a
      // CardView throws ClassCastException here.
      CardView parentCard = (CardView) rootView;

      // These two lookups run after the root cast above. A root that is not a CardView therefore
      // throws ClassCastException before a missing relevant_gcam_content or start_download can be
      // reported.
      id = R.id.relevant_gcam_content;
      ConstraintLayout relevantGcamContent = ViewBindings.findChildViewById(rootView, id);
      if (relevantGcamContent == null) {
        break missingId;
      }

      id = R.id.start_download;
      Button startDownload = ViewBindings.findChildViewById(rootView, id);
      if (startDownload == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. This cannot fail, since parentCard
      // already passed the same cast.
      return new GcamItemLayoutBinding((CardView) rootView, androidVersion, downloadProgress,
          expandButton, gcamVersion, manufacturerLogo, model, parentCard, relevantGcamContent,
          startDownload);
    }
    // id still holds the failed lookup, so the message names that view, for example
    // "<package>:id/expand_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
