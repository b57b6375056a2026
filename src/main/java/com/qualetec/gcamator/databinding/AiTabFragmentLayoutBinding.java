/*
 * Wraps the views of the AI tab layout in typed, non-null fields so callers do not need their own
 * view lookups. The inflate overloads build the view tree and pass its root to bind. Bind finds
 * each required child by id and hands them all to the private constructor. If any child is absent,
 * bind throws instead of returning a partly filled object.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.qualetec.gcamator.R;

public final class AiTabFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, kept as the ConstraintLayout that bind cast it to. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button chooseImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView upscaleDescCard;

  @NonNull
  public final TextView upscaleDescTextview;

  @NonNull
  public final ConstraintLayout upscaleMainFrame;

  @NonNull
  public final TextView upscaleMultiplier;

  @NonNull
  public final AppCompatSpinner upscaleSpinner;

  @NonNull
  public final Button upscaleSubmit;

  /**
   * Private, so bind is the only way to create an instance, and each field holds a view that bind
   * found under the root.
   */
  private AiTabFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull Button chooseImage, @NonNull ImageView image, @NonNull CardView upscaleDescCard,
      @NonNull TextView upscaleDescTextview, @NonNull ConstraintLayout upscaleMainFrame,
      @NonNull TextView upscaleMultiplier, @NonNull AppCompatSpinner upscaleSpinner,
      @NonNull Button upscaleSubmit) {
    this.rootView = rootView;
    this.adView = adView;
    this.chooseImage = chooseImage;
    this.image = image;
    this.upscaleDescCard = upscaleDescCard;
    this.upscaleDescTextview = upscaleDescTextview;
    this.upscaleMainFrame = upscaleMainFrame;
    this.upscaleMultiplier = upscaleMultiplier;
    this.upscaleSpinner = upscaleSpinner;
    this.upscaleSubmit = upscaleSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached root, which the caller must add to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, because attaching would make it return the
    // parent instead of the layout root that bind needs. Attaching is done by hand after that.
    // Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ai_tab_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiTabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, leaving id set to
    // the view that was not found. Lookups run in a fixed order, so if both ad_view and image are
    // missing, only ad_view is reported.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.choose_image;
      Button chooseImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.upscale_desc_card;
      CardView upscaleDescCard = ViewBindings.findChildViewById(rootView, id);
      if (upscaleDescCard == null) {
        break missingId;
      }

      id = R.id.upscale_desc_textview;
      TextView upscaleDescTextview = ViewBindings.findChildViewById(rootView, id);
      if (upscaleDescTextview == null) {
        break missingId;
      }

      id = R.id.upscale_main_frame;
      ConstraintLayout upscaleMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (upscaleMainFrame == null) {
        break missingId;
      }

      id = R.id.upscale_multiplier;
      TextView upscaleMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (upscaleMultiplier == null) {
        break missingId;
      }

      id = R.id.upscale_spinner;
      AppCompatSpinner upscaleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (upscaleSpinner == null) {
        break missingId;
      }

      id = R.id.upscale_submit;
      Button upscaleSubmit = ViewBindings.findChildViewById(rootView, id);
      if (upscaleSubmit == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new AiTabFragmentLayoutBinding((ConstraintLayout) rootView, adView, chooseImage, image,
          upscaleDescCard, upscaleDescTextview, upscaleMainFrame, upscaleMultiplier, upscaleSpinner,
          upscaleSubmit);
    }
    // getResourceName returns the full resource name in the form package:id/entry, for example one
    // ending in id/upscale_submit, which makes the exception message point to the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
