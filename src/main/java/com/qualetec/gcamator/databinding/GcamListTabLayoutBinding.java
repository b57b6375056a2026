/*
 * Ties the views of R.layout.gcam_list_tab_layout to typed fields: the ad view, the list and the
 * search bar. Both inflate overloads end in bind(). bind() either returns a holder with all three
 * children or throws naming the first one it could not find. The root is exposed as a
 * ConstraintLayout through getRoot().
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.qualetec.gcamator.R;

/**
 * Binding for R.layout.gcam_list_tab_layout. It holds the root plus the ad view, the gcam
 * RecyclerView and the search bar, each resolved once in bind().
 */
public final class GcamListTabLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView gcamRecyclerView;

  @NonNull
  public final EditText searchBar;

  /**
   * Only bind() constructs this, and it does so only after all three lookups return non-null
   * views.
   */
  private GcamListTabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull RecyclerView gcamRecyclerView, @NonNull EditText searchBar) {
    this.rootView = rootView;
    this.adView = adView;
    this.gcamRecyclerView = gcamRecyclerView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcamListTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcamListTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the tab's own root rather than parent.
    // Attaching is done by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.gcam_list_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcamListTabLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order ad_view, gcam_recycler_view, search_bar. The first null breaks out
    // to the throw, with id set to that view's id.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.gcam_recycler_view;
      RecyclerView gcamRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gcamRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // NullPointerException used for missing children.
      return new GcamListTabLayoutBinding((ConstraintLayout) rootView, adView, gcamRecyclerView,
          searchBar);
    }
    // Resolves the failed id to its full resource name, for example "<package>:id/search_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
