/*
 * Inflates or binds the activity_main layout and holds typed references to its root and eight
 * child views: a title TextView, four Guidelines, an ImageView, a ViewPager2 and a TabLayout. Both
 * inflate overloads end in bind, which looks up each child by ID under the root and only then
 * calls the private constructor. If a child is absent, bind throws a NullPointerException naming
 * that ID instead of returning a partial binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qualetec.gcamator.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final Guideline bottomLine;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final ImageView facebookPageButton;

  @NonNull
  public final ViewPager2 navBarPager;

  @NonNull
  public final TabLayout pagerTablayout;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final Guideline topLine;

  /**
   * Called only from bind once every lookup has returned non-null, which is what backs the NonNull
   * marks on the fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appTitle,
      @NonNull Guideline bottomLine, @NonNull Guideline endLine,
      @NonNull ImageView facebookPageButton, @NonNull ViewPager2 navBarPager,
      @NonNull TabLayout pagerTablayout, @NonNull Guideline startLine, @NonNull Guideline topLine) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.bottomLine = bottomLine;
    this.endLine = endLine;
    this.facebookPageButton = facebookPageButton;
    this.navBarPager = navBarPager;
    this.pagerTablayout = pagerTablayout;
    this.startLine = startLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not resolved against any container
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent; attaching is done by hand, and a true attachToParent needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order, so when several children are missing only the first is
    // reported; for example, with app_title and bottom_line present but end_line absent, the break
    // leaves id at R.id.end_line and the exception text ends in id/end_line.
    missingId: {
      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      Guideline bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.end_line;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.facebook_page_button;
      ImageView facebookPageButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookPageButton == null) {
        break missingId;
      }

      id = R.id.nav_bar_pager;
      ViewPager2 navBarPager = ViewBindings.findChildViewById(rootView, id);
      if (navBarPager == null) {
        break missingId;
      }

      id = R.id.pager_tablayout;
      TabLayout pagerTablayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerTablayout == null) {
        break missingId;
      }

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.top_line;
      Guideline topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; any other view type
      // fails with ClassCastException after all lookups succeed.
      return new ActivityMainBinding((ConstraintLayout) rootView, appTitle, bottomLine, endLine,
          facebookPageButton, navBarPager, pagerTablayout, startLine, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
