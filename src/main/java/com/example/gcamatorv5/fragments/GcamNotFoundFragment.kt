/*
 * Shows the "no matching camera" screen, whose content appears after half a second, with a request
 * button. The layout comes from the id passed to the Fragment constructor. A tap on the button
 * calls subscribe on the HomeViewModel scoped to the activity, off the main thread. It then flips
 * and fades that button out while a second button flips into view. HomeFragment adds this fragment
 * as a child when its lookup reports no match.
 */
package com.example.gcamatorv5.fragments

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.gcamatorv5.viewmodels.HomeViewModel
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.GcamNotFoundLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GcamNotFoundFragment: Fragment(R.layout.gcam_not_found_layout) {

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same HomeViewModel instance
     * HomeFragment uses.
     */
    lateinit var gcamNotFoundViewModel: HomeViewModel

    lateinit var gcamNotFoundLayoutBinding: GcamNotFoundLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The default onCreateView inflates the layout id given to the constructor, so root is
        // that layout; the non-null assertion at bind relies on this.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        gcamNotFoundViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        gcamNotFoundLayoutBinding = GcamNotFoundLayoutBinding.bind(root!!)
        initEvents()
        // Reveal the content after a short delay
        lifecycleScope.launch(Dispatchers.IO) {
            // The wait runs on IO, and the visibility change hops back to Main because views may
            // only be changed on the UI thread.
            delay(500)
            withContext(Dispatchers.Main) {
                gcamNotFoundLayoutBinding.gcamNotFoundContent.visibility = View.VISIBLE
            }
        }
        return root
    }

    private fun initEvents(){
        gcamNotFoundLayoutBinding.requestGcamButton.setOnClickListener {
            // The subscribe call is launched and not awaited, so the animations below start at
            // once, whatever its outcome.
            lifecycleScope.launch(Dispatchers.IO) {
                gcamNotFoundViewModel.subscribe()
            }
            // Tips the button edge-on (90° about X) while lifting it 50 px, over 500 ms.
            gcamNotFoundLayoutBinding.requestGcamButton.animate().rotationX(90f).translationYBy(-50f)
                    .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The listener is cleared first because this fade reuses the same
                    // ViewPropertyAnimator; otherwise its end would call onAnimationEnd again.
                    // Disabling the button stops a second subscribe.
                    gcamNotFoundLayoutBinding.requestGcamButton.animate().setListener(null).setDuration(300).alpha(0f).start()
                    gcamNotFoundLayoutBinding.requestGcamButton.isEnabled = false
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            }).setDuration(500).start()
            // Rotates the second button back to 0° over 1000 ms, so it flips in as the first flips
            // out.
            gcamNotFoundLayoutBinding.requestedGcamButton.animate().rotationX(0f).setDuration(1000).start()
        }
    }
}
