/*
 * Ties the views of R.layout.blog_item_layout to typed fields. Both inflate overloads end in
 * bind(). bind() either builds the immutable holder from the root and its five children, or throws
 * and names the first child it could not find. A caller therefore never receives a binding with a
 * missing view.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualetec.gcamator.R;

/**
 * Binding for R.layout.blog_item_layout. It holds the root LinearLayout plus the cover, speak
 * button, text, title and view count, all required and resolved once in bind().
 */
public final class BlogItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final Button speak;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  /**
   * Private, so bind() is the only way to build one, and every field has passed its null check by
   * then.
   */
  private BlogItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull Button speak, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.speak = speak;
    this.text = text;
    this.title = title;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; the caller must
    // add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because the inflater would otherwise
    // return parent instead of the item's own root. The root is then added by hand. With
    // attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.blog_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break jumps out of this block to the throw below, with id still set to the lookup that
    // failed. Only a full pass reaches the return.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.speak;
      Button speak = ViewBindings.findChildViewById(rootView, id);
      if (speak == null) {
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

      id = R.id.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BlogItemLayoutBinding((LinearLayout) rootView, cover, speak, text, title,
          viewCount);
    }
    // Turns the numeric id into its full resource name. For example, a missing speak button gives
    // "Missing required view with ID: <package>:id/speak".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
