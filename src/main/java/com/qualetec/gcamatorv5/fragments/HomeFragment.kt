/*
 * Fills the home screen with a colored C2A status line, the relevant Gcam entry or a not-found
 * child fragment, and a native ad. onCreateView binds the layout, takes the activity-scoped
 * HomeViewModel, watches its alert LiveData and colors the status text. onViewCreated asks the
 * view model for the relevant Gcam and passes one callback for a found Gcam and one for none.
 * onResume requests a native ad on every resume and fills the ad view when it arrives. homeBinding
 * is set in onCreateView, so the later callbacks rely on that order.
 */
package com.qualetec.gcamatorv5.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.example.gcamatorv5.customTypes.C2AStatus
import com.example.gcamatorv5.helper.OnCriticalError
import com.google.android.gms.ads.nativead.NativeAd
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.HomeFragmentBinding
import com.qualetec.gcamatorv5.controllers.GcamViewController
import com.qualetec.gcamatorv5.helper.LayoutTool
import com.qualetec.gcamatorv5.tools.adTool
import com.qualetec.gcamatorv5.viewmodels.HomeViewModel

class HomeFragment : Fragment(R.layout.home_fragment) {
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance, and it
     * outlives re-creation of this fragment.
     */
    lateinit var viewModel: HomeViewModel
    lateinit var gcamNotFoundFragment: GcamNotFoundFragment
    lateinit var homeBinding: HomeFragmentBinding
    /**
     * Holds the ad now on screen so it can be destroyed when a newer ad replaces it.
     */
    lateinit var nativeAd: NativeAd

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout id passed to the Fragment constructor is inflated here, which is why view!!
        // below does not fail.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        // The pair holds a message and a show flag. Resetting it to ("", false) after the dialog
        // stops the LiveData from showing the same error again when it redelivers its last value
        // to a new view.
        viewModel.shouldShowAlert.observe(viewLifecycleOwner) {
            if (it.second) {
                OnCriticalError(inflater.context).connectionError(it.first)
                viewModel.shouldShowAlert.value = Pair("", false)
            }
        }

        homeBinding = HomeFragmentBinding.bind(view!!)

        // Needs homeBinding, so it must run after bind.
        initC2AStatus(inflater.context)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRelevantGcam(requireContext())

        view.tag = R.layout.home_fragment
    }

    override fun onResume() {
        // homeBinding was set in onCreateView, which always runs before onResume.
        initAds(homeBinding.root.context)
        super.onResume()
    }

    /**
     * For example, store "Play" with a null advertiser gives true, and any non-empty advertiser
     * gives false.
     */
    private fun adHasOnlyStore(nativeAd: NativeAd): Boolean {
        return !TextUtils.isEmpty(nativeAd.store) && TextUtils.isEmpty(nativeAd.advertiser)
    }

    private fun initAds(context: Context) {
        adTool.initializeNativeAd(context) { nativeAdFromGoogle ->
            // The ad this one replaces is released.
            if (::nativeAd.isInitialized) nativeAd.destroy()
            nativeAd = nativeAdFromGoogle
            val store = nativeAdFromGoogle.store
            val headline = nativeAdFromGoogle.headline
            val advertiser = nativeAdFromGoogle.advertiser
            val callToAction = nativeAdFromGoogle.callToAction
            val body = nativeAdFromGoogle.body
            val icon = nativeAdFromGoogle.icon
            val starRating = nativeAdFromGoogle.starRating

            var adText = ""

            homeBinding.nativeAdView.setCallToActionView(homeBinding.cta)
            homeBinding.nativeAdView.setHeadlineView(homeBinding.primary)
            homeBinding.nativeAdView.setMediaView(homeBinding.mediaView)

            // Reset because an earlier ad with a rating may have hidden this view.
            homeBinding.secondary.visibility = View.VISIBLE

            // The store wins only when there is no advertiser. If neither is present, adText stays
            // empty and no store or advertiser view is registered.
            if (adHasOnlyStore(nativeAdFromGoogle) && store != null) {
                homeBinding.nativeAdView.setStoreView(homeBinding.secondary)
                adText = store
            } else if (!TextUtils.isEmpty(advertiser)) {
                adText = advertiser!!
                homeBinding.nativeAdView.setAdvertiserView(homeBinding.secondary)
            }

            homeBinding.primary.text = headline
            homeBinding.cta.text = callToAction

            //check if ad has a star rating, if not hide the rating bar
            if (starRating != null && starRating > 0) {
                // The rating takes the secondary slot. For example, starRating 4.5 shows 4.5f
                // stars and hides the text.
                homeBinding.secondary.visibility = View.GONE
                homeBinding.ratingBar.visibility = View.VISIBLE
                homeBinding.ratingBar.rating = starRating.toFloat()
                homeBinding.nativeAdView.setStarRatingView(homeBinding.ratingBar)
            } else {
                homeBinding.secondary.text = adText
                homeBinding.secondary.visibility = View.VISIBLE
                homeBinding.ratingBar.visibility = View.GONE
            }

            //check if ad has an icon, if not hide the icon view
            if (icon != null) {
                homeBinding.icon.visibility = View.VISIBLE
                homeBinding.icon.setImageDrawable(icon.drawable)
            } else {
                homeBinding.icon.visibility = View.GONE
            }

            // The body view is registered only when the ad has a body.
            if (body != null) {
                homeBinding.body.text = body
                homeBinding.nativeAdView.setBodyView(homeBinding.body)
            }
            // Called last, after every asset view is registered on the NativeAdView.
            homeBinding.nativeAdView.setNativeAd(nativeAdFromGoogle)

        }
    }

    private fun addGcamNotFoundFragment() {
        // The lookup may answer after the fragment is detached. In that case no transaction is
        // attempted. commitNowAllowingStateLoss runs at once even if state is already saved.
        if (isAdded && context != null) {
            gcamNotFoundFragment = GcamNotFoundFragment()

            childFragmentManager.beginTransaction().replace(
                R.id.gcam_item_fragment, gcamNotFoundFragment
            ).commitNowAllowingStateLoss()
        }
    }

    private fun initRelevantGcam(context: Context) {
        // The first lambda handles a found Gcam and the second handles none. Both record the
        // result in isGcamFound.
        viewModel.getRelevantGcam(context, { gcam ->
            viewModel.isGcamFound = true

            // The placeholder view is swapped for the Gcam item layout, and the returned view is
            // handed to GcamViewController to fill it.
            LayoutTool.replaceViewWithView(R.id.gcam_item_fragment, R.layout.gcam_item_layout, homeBinding.root).let {
                val gcamViewController = GcamViewController(context, it)
                gcamViewController.initGcam(gcam)
            }
        }, {
            viewModel.isGcamFound = false
            addGcamNotFoundFragment()
        })
    }

    fun initC2AStatus(context: Context) {
        val status = viewModel.isC2AEnabled(context)

        // There are three branches. Any status other than Disabled or Enabled falls through to the
        // partially enabled text.
        if (status == C2AStatus.Disabled) {
            homeBinding.c2aStatus.text = context.getString(R.string.c2a_disabled_string)

            val spannable = SpannableString(homeBinding.c2aStatus.text)
            // The span covers just the word. Its length is hard-coded: "disabled" is 8, "enabled"
            // is 7 and "partially enabled" is 17. The string resource must contain that exact
            // English word for indexOf to find it.
            val startIndex = homeBinding.c2aStatus.text.indexOf("disabled")
            spannable.setSpan(
                ForegroundColorSpan(Color.RED),
                startIndex,
                startIndex + 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            homeBinding.c2aStatus.text = spannable
        } else if (status == C2AStatus.Enabled) {
            homeBinding.c2aStatus.text = context.getString(R.string.c2a_enabled_string)

            val spannable = SpannableString(homeBinding.c2aStatus.text)
            val startIndex = homeBinding.c2aStatus.text.indexOf("enabled")
            spannable.setSpan(
                ForegroundColorSpan(Color.rgb(50, 205, 50)),
                startIndex,
                startIndex + 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            homeBinding.c2aStatus.text = spannable
        } else {
            homeBinding.c2aStatus.text =
                context.getString(R.string.c2a_partially_enabled_string)

            val spannable = SpannableString(homeBinding.c2aStatus.text)
            // Colored olive with rgb(150, 150, 0), between the red of disabled and the green of
            // enabled.
            val startIndex = homeBinding.c2aStatus.text.indexOf("partially enabled")
            spannable.setSpan(
                ForegroundColorSpan(Color.rgb(150, 150, 0)),
                startIndex,
                startIndex + 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            homeBinding.c2aStatus.text = spannable
        }

    }
}
