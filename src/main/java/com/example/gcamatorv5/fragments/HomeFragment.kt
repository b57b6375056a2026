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

    lateinit var gcamNotFoundFragment: GcamNotFoundFragment

    /**
     * The view model and binding must be set before the two init calls, which read both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        homeBinding = HomeFragmentBinding.bind(root!!)
        initC2AStatus(inflater.context)
        initRelevantGcam(inflater.context)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = homeBinding
        // Optional assets are shown only when present. Those that are null keep whatever
        // visibility the layout gives them.
        adTool.initializeNativeAd(view.context) { nativeAd: NativeAd ->
            homeBinding.nativeAdView.mediaView = binding.adMedia
            binding.adHeadline.visibility = View.VISIBLE
            binding.adMedia.visibility = View.VISIBLE
            binding.adHeadline.text = nativeAd.headline
            binding.adMedia.setMediaContent(nativeAd.mediaContent!!)
            binding.adHint.visibility = View.VISIBLE
            if (nativeAd.body != null) {
                binding.adBody.visibility = View.VISIBLE
                binding.adBody.text = nativeAd.body
            }
            if (nativeAd.callToAction != null) {
                binding.adCallToAction.visibility = View.INVISIBLE
                binding.adCallToAction.visibility = View.VISIBLE
                binding.adCallToAction.text = nativeAd.callToAction
            }
            if (nativeAd.icon != null) {
                binding.adAppIcon.visibility = View.VISIBLE
                binding.adAppIcon.setImageDrawable(nativeAd.icon!!.drawable)
            }
            if (nativeAd.price != null) {
                binding.adPrice.visibility = View.VISIBLE
                binding.adPrice.text = nativeAd.price
            }
            if (nativeAd.store != null) {
                binding.adStore.visibility = View.VISIBLE
                binding.adStore.text = nativeAd.store
            }
            if (nativeAd.starRating != null) {
                binding.adStars.visibility = View.VISIBLE
                // starRating is a Double, while the rating bar takes a Float.
                binding.adStars.rating = nativeAd.starRating!!.toFloat()
            }
            if (nativeAd.advertiser != null) {
                binding.adAdvertiser.visibility = View.VISIBLE
                binding.adAdvertiser.text = nativeAd.advertiser
            }
            // Registered last, after every asset view is filled in.
            binding.nativeAdView.setNativeAd(nativeAd)
        }
    }

    private fun addGcamNotFoundFragment() {
        // The lookup result can arrive after this fragment is detached. Without a context,
        // childFragmentManager would throw.
        if (!isAdded || context == null) return
        gcamNotFoundFragment = GcamNotFoundFragment()
        val fm = childFragmentManager
        // This goes into this fragment's own fragment manager, whose views hold the container,
        // in place of any earlier one, and commits at once, even if state was already saved.
        fm.beginTransaction().replace(R.id.gcam_item_fragment, gcamNotFoundFragment).commitNowAllowingStateLoss()
    }

    private fun initRelevantGcam(context: Context) {
        // Exactly one callback runs. The found one swaps the gcam_item_fragment placeholder for an
        // inflated gcam_item_layout. The other adds GcamNotFoundFragment into that same container.
        viewModel.getRelevantGcam(context, { gcam: GCam ->
            viewModel.isGcamFound = true
            val layout = LayoutTool.replaceViewWithView(R.id.gcam_item_fragment, R.layout.gcam_item_layout, homeBinding.root)!!
            GcamViewController(context, layout).initGcam(gcam)
        }) {
            viewModel.isGcamFound = false
            addGcamNotFoundFragment()
        }
    }

    /**
     * The disabled branch replaces the text from the string resource. The enabled branch keeps the
     * layout's text. Each branch colours the first case-sensitive match of its word. For example,
     * in "C2A disabled" the word starts at index 4, so the red span covers 4 to 12.
     */
    fun initC2AStatus(context: Context) {
        if (!viewModel.isC2AEnabled(context)) {
            homeBinding.c2aStatus.text = context.getString(R.string.c2a_disabled_string)
            val c2aStatusSpanText = SpannableString(homeBinding.c2aStatus.text)
            val indexOfDisabled = homeBinding.c2aStatus.text.indexOf("disabled")
            c2aStatusSpanText.setSpan(ForegroundColorSpan(Color.RED), indexOfDisabled, indexOfDisabled + "disabled".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            homeBinding.c2aStatus.text = c2aStatusSpanText
        } else {
            val c2aStatusSpanText = SpannableString(homeBinding.c2aStatus.text)
            val indexOfEnabled = homeBinding.c2aStatus.text.indexOf("enabled")
            c2aStatusSpanText.setSpan(ForegroundColorSpan(Color.rgb(50, 205, 50)), indexOfEnabled, indexOfEnabled + "enabled".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            homeBinding.c2aStatus.text = c2aStatusSpanText
        }
    }

}
