/*
 * Builds the home screen in a fixed order: binding, then the C2A status line, then a camera lookup
 * through the HomeViewModel shared with the activity. The native ad is filled once the view
 * exists. A successful lookup swaps the gcam_item_fragment placeholder for an item layout filled
 * by GcamViewController. A failed lookup puts a GcamNotFoundFragment into that container. Both
 * outcomes record isGcamFound on the shared view model, where other screens holding the same
 * instance can read it.
 */
package com.example.gcamatorv5.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.example.gcamatorv5.GCam
import com.example.gcamatorv5.controllers.GcamViewController
import com.example.gcamatorv5.helper.LayoutTool
import com.example.gcamatorv5.viewmodels.HomeViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.HomeFragmentBinding
import com.qualetec.gcamatorv5.tools.adTool

class HomeFragment : Fragment(R.layout.home_fragment) {

    lateinit var viewModel: HomeViewModel

    lateinit var homeBinding: HomeFragmentBinding

    /**
     * Assigned only on the not-found path; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gcamNotFoundFragment: GcamNotFoundFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // Must come before the two init calls, which both write into homeBinding.
        homeBinding = HomeFragmentBinding.bind(root!!)
        initC2AStatus(inflater.context)
        initRelevantGcam(inflater.context)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The headline and media views are always shown. The media content is asserted non-null,
        // so every delivered ad must carry media. Each optional asset view becomes visible only
        // when the ad supplies that asset.
        adTool.initializeNativeAd(view.context) { nativeAd: NativeAd ->
            homeBinding.nativeAdView.mediaView = homeBinding.adMedia
            homeBinding.adHeadline.visibility = View.VISIBLE
            homeBinding.adMedia.visibility = View.VISIBLE
            homeBinding.adHeadline.text = nativeAd.headline
            homeBinding.adMedia.setMediaContent(nativeAd.mediaContent!!)
            homeBinding.adHint.visibility = View.VISIBLE
            if (nativeAd.body != null) {
                homeBinding.adBody.visibility = View.VISIBLE
                homeBinding.adBody.text = nativeAd.body
            }
            if (nativeAd.callToAction != null) {
                homeBinding.adCallToAction.visibility = View.VISIBLE
                homeBinding.adCallToAction.text = nativeAd.callToAction
            }
            if (nativeAd.icon != null) {
                homeBinding.adAppIcon.visibility = View.VISIBLE
                homeBinding.adAppIcon.setImageDrawable(nativeAd.icon!!.drawable)
            }
            if (nativeAd.price != null) {
                homeBinding.adPrice.visibility = View.VISIBLE
                homeBinding.adPrice.text = nativeAd.price
            }
            if (nativeAd.store != null) {
                homeBinding.adStore.visibility = View.VISIBLE
                homeBinding.adStore.text = nativeAd.store
            }
            if (nativeAd.starRating != null) {
                homeBinding.adStars.visibility = View.VISIBLE
                // The SDK gives the rating as a Double; RatingBar takes a Float.
                homeBinding.adStars.rating = nativeAd.starRating!!.toFloat()
            }
            if (nativeAd.advertiser != null) {
                homeBinding.adAdvertiser.visibility = View.VISIBLE
                homeBinding.adAdvertiser.text = nativeAd.advertiser
            }
            // Called last, once every asset view has been filled.
            homeBinding.nativeAdView.setNativeAd(nativeAd)
        }
    }

    private fun addGcamNotFoundFragment() {
        // The lookup result can arrive after this fragment is detached. Without a context,
        // childFragmentManager would throw.
        if (!isAdded || context == null) return
        gcamNotFoundFragment = GcamNotFoundFragment()
        // This goes into this fragment's own fragment manager, whose views hold the container,
        // in place of any earlier one, and commits at once, even if state was already saved.
        childFragmentManager.beginTransaction().replace(R.id.gcam_item_fragment, gcamNotFoundFragment).commitNowAllowingStateLoss()
    }

    private fun initRelevantGcam(context: Context) {
        // The first lambda handles a match and the trailing lambda handles no match.
        viewModel.getRelevantGcam(context, { gcam: GCam ->
            viewModel.isGcamFound = true
            // The layout returned here is what GcamViewController fills from gcam.
            val layout = LayoutTool.replaceViewWithView(R.id.gcam_item_fragment, R.layout.gcam_item_layout, homeBinding.root)
            GcamViewController(context, layout).initGcam(gcam)
        }) {
            viewModel.isGcamFound = false
            addGcamNotFoundFragment()
        }
    }

    /**
     * In the disabled case, the text is replaced with c2a_disabled_string and "disabled" is
     * coloured red. In the enabled case, the layout's existing text is kept and "enabled" is
     * coloured lime green (50, 205, 50). Either way the text must contain that exact lowercase
     * word: indexOf would return -1, and setSpan rejects a negative start.
     */
    fun initC2AStatus(context: Context) {
        if (!viewModel.isC2AEnabled(context)) {
            homeBinding.c2aStatus.text = context.getString(R.string.c2a_disabled_string)
            val c2aStatusSpanText = SpannableString(homeBinding.c2aStatus.text)
            val indexOfDisabled = homeBinding.c2aStatus.text.indexOf("disabled")
            // Example: for "C2A is disabled", the index is 7 and the span covers 7 up to 15,
            // exclusive at both ends so typed text beside it stays uncoloured.
            c2aStatusSpanText.setSpan(ForegroundColorSpan(Color.RED), indexOfDisabled, indexOfDisabled + "disabled".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            homeBinding.c2aStatus.text = c2aStatusSpanText
        } else {
            // No string is set in this branch, so the colouring depends on the text already in the
            // layout.
            val c2aStatusSpanText = SpannableString(homeBinding.c2aStatus.text)
            val indexOfEnabled = homeBinding.c2aStatus.text.indexOf("enabled")
            c2aStatusSpanText.setSpan(ForegroundColorSpan(Color.rgb(50, 205, 50)), indexOfEnabled, indexOfEnabled + "enabled".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            homeBinding.c2aStatus.text = c2aStatusSpanText
        }
    }

}
