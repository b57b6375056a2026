/*
 * Binds the blog_fragment_content_layout layout, holding its AdView, the blog RecyclerView and a
 * FloatingActionButton under a ConstraintLayout root. Both inflate overloads delegate to bind,
 * which looks the three children up in the order ad_view, blog_recycler, notify and only calls the
 * private constructor when none is missing. A missing child turns into a NullPointerException
 * naming its resource, so the caller never gets a binding with null fields.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualetec.gcamator.R;

public final class BlogFragmentContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView blogRecycler;

  @NonNull
  public final FloatingActionButton notify;

  private BlogFragmentContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull RecyclerView blogRecycler,
      @NonNull FloatingActionButton notify) {
    this.rootView = rootView;
    this.adView = adView;
    this.blogRecycler = blogRecycler;
    this.notify = notify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogFragmentContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root keeps no container-derived layout params and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogFragmentContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blog_fragment_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogFragmentContentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: a layout lacking both blog_recycler and notify stops at the second check, so id is
    // R.id.blog_recycler and only that name appears in the exception.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.blog_recycler;
      RecyclerView blogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blogRecycler == null) {
        break missingId;
      }

      id = R.id.notify;
      FloatingActionButton notify = ViewBindings.findChildViewById(rootView, id);
      if (notify == null) {
        break missingId;
      }

      return new BlogFragmentContentLayoutBinding((ConstraintLayout) rootView, adView, blogRecycler,
          notify);
    }
    // getResourceName yields a package:type/entry string, so the message ends in something like
    // id/blog_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
