/*
 * Shows the blog currently selected in the activity-scoped BlogViewModel: the cover image through
 * Picasso, the HTML body and the title, plus a banner ad and a screen-view analytics event. The
 * selection must be set before this view is created, because it is read once here; if none is set,
 * the fragment pops itself off the back stack.
 */
package com.example.gcamatorv5.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.gcamatorv5.viewmodels.BlogViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.BlogDetailsFragmentLayoutBinding
import com.qualetec.gcamatorv5.tools.adTool
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BlogDetailsFragment : Fragment() {
    lateinit var binding: BlogDetailsFragmentLayoutBinding
    val viewModel by activityViewModel<BlogViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.blog_details_fragment_layout, container, false)
        binding = BlogDetailsFragmentLayoutBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedBlog = viewModel.selectedBlog.value
        // With nothing selected, return to the previous screen; tracking and ad loading below
        // still run.
        if(selectedBlog==null){
            parentFragmentManager.popBackStack()
        } else {
            Picasso.get().load(selectedBlog.coverImageUrl)
                .into(binding.cover)
            // Legacy mode separates block-level HTML elements with blank lines.
            binding.text.text = Html.fromHtml(selectedBlog.text,Html.FROM_HTML_MODE_LEGACY)
            binding.title.text = selectedBlog.title
        }

        firebaseTracking()
        // Tied to the view's lifecycle so updates stop when the view is destroyed; each emitted
        // request reloads the banner.
        adTool.adRequest.observe(viewLifecycleOwner) {
            binding.adView.loadAd(it)
        }


    }

    /**
     * Logs a manual screen_view event naming this screen and its activity class.
     */
    private fun firebaseTracking() {
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "BlogDetails")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, requireActivity().localClassName)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

}
