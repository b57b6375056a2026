package com.example.gcamatorv5.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.BlogFragmentLayoutBinding

/**
 * The blog tab. BlogContentFragment goes into blog_fragment_container, where it also opens the
 * blog details.
 */
class BlogFragment : Fragment(R.layout.blog_fragment_layout) {

    lateinit var binding: BlogFragmentLayoutBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BlogFragmentLayoutBinding.bind(view)
        // A restored fragment gets its BlogContentFragment back from the saved state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.blogFragmentContainer.id, BlogContentFragment())
                .commit()
        }
    }
}
