/*
 * Binds the blog_details_fragment_layout layout, exposing its AdView, cover ImageView and the text
 * and title TextViews alongside the ConstraintLayout root. Instances come only from bind, reached
 * directly or through either inflate overload, and bind builds one only after all four children
 * are found below the root; otherwise it throws NullPointerException naming the first absent ID.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.qualetec.gcamator.R;

public final class BlogDetailsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Each argument has already passed a null check in bind, so the stored fields can be used
   * without further checks.
   */
  private BlogDetailsFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull ImageView cover, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adView = adView;
    this.cover = cover;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogDetailsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogDetailsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind must
    // receive; a true attachToParent with a null parent makes the following addView throw.
    View root = inflater.inflate(R.layout.blog_details_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogDetailsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be this layout's ConstraintLayout root; a different root type fails the cast
      // here even though every child was found.
      return new BlogDetailsFragmentLayoutBinding((ConstraintLayout) rootView, adView, cover, text,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
