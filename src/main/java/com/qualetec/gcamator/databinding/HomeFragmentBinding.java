/*
 * Gives typed access to the views of R.layout.home_fragment. Both inflate() overloads inflate the
 * layout detached, optionally add it to a parent, then pass the root to bind(). bind() looks up
 * each required child by id in a fixed order, stops at the first one missing and throws naming it;
 * otherwise it casts the root to LinearLayout and hands the views to the private constructor. The
 * object keeps only final references, so callers read fields directly and do no further lookups.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.qualetec.gcamator.R;

/**
 * Binding for R.layout.home_fragment. It holds the root LinearLayout, the Camera2 status text and
 * the native ad view with its asset views (the ad_* ones are hidden until an ad fills them), all
 * required and resolved once in bind(). The gcam_item_fragment placeholder is not bound: it is
 * replaced at run time.
 */
public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot(), which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final TextView adHint;

  /**
   * One of two MediaView fields; this one and mediaView must each be present, or bind() throws.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView c2aStatus;

  @NonNull
  public final Button cta;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MediaView mediaView;

  /**
   * ViewBindings.findChildViewById searches the root's children and their descendants, so this
   * view and its asset views are each found wherever they sit below the root; the root itself is
   * never matched.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView secondary;

  /**
   * Private, so instances come only from bind(); it stores the references as given and relies on
   * bind() having rejected nulls.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull TextView adHint, @NonNull MediaView adMedia,
      @NonNull TextView adPrice, @NonNull RatingBar adStars, @NonNull TextView adStore,
      @NonNull TextView body, @NonNull TextView c2aStatus, @NonNull Button cta,
      @NonNull ImageView icon, @NonNull MediaView mediaView, @NonNull NativeAdView nativeAdView,
      @NonNull TextView primary, @NonNull RatingBar ratingBar, @NonNull TextView secondary) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adHint = adHint;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.body = body;
    this.c2aStatus = c2aStatus;
    this.cta = cta;
    this.icon = icon;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.ratingBar = ratingBar;
    this.secondary = secondary;
  }

  /**
   * Returns the very view passed to bind(), after its cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent no layout params are resolved for the root and nothing is attached; the
   * caller adds getRoot() itself.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens only below, on request.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      // Adding happens before bind(), so if bind() then throws, the inflated view stays attached
      // to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is the home_fragment root; a different
   * root fails on a missing id or on the cast.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out leaves id set to the first missing view, which is then named in the exception.
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both
      // ad_advertiser and body absent, the message names ad_advertiser.
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_hint;
      TextView adHint = ViewBindings.findChildViewById(rootView, id);
      if (adHint == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView adPrice = ViewBindings.findChildViewById(rootView, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = ViewBindings.findChildViewById(rootView, id);
      if (adStore == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.c2a_status;
      TextView c2aStatus = ViewBindings.findChildViewById(rootView, id);
      if (c2aStatus == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // Looked up after its asset ids; the order changes nothing but which missing id is named.
      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new HomeFragmentBinding((LinearLayout) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adHeadline, adHint, adMedia, adPrice, adStars, adStore, body, c2aStatus,
          cta, icon, mediaView, nativeAdView, primary, ratingBar, secondary);
    }
    // getResourceName returns package:type/entry, so with only secondary missing the message ends
    // in id/secondary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
