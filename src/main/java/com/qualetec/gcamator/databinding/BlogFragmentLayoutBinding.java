/*
 * Binds the blog_fragment_layout layout, whose only required child is a FragmentContainerView
 * inside a ConstraintLayout root. inflate creates the tree and passes the root to bind; bind
 * either returns a binding holding both views or throws NullPointerException naming the
 * container's ID if it cannot be found below the root.
 */
package com.qualetec.gcamator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualetec.gcamator.R;

public final class BlogFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView blogFragmentContainer;

  private BlogFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView blogFragmentContainer) {
    this.rootView = rootView;
    this.blogFragmentContainer = blogFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.blog_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.blog_fragment_container;
      FragmentContainerView blogFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (blogFragmentContainer == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; reaching this line means the container
      // lookup already returned non-null.
      return new BlogFragmentLayoutBinding((ConstraintLayout) rootView, blogFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
