/*
 * Shows a "not found" screen for the device named by the activity-scoped HomeViewModel's
 * manufacturer and model. The view is inflated by the base Fragment from the constructor's layout,
 * and the binding is made from it in onCreateView. onViewCreated relies on that binding already
 * existing. The request button starts a subscribe call on IO and swaps itself for the "requested"
 * button with a two-stage animation.
 */
package com.qualetec.gcamatorv5.fragments

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.GcamNotFoundLayoutBinding
import com.qualetec.gcamatorv5.SimilarGcamActivity
import com.qualetec.gcamatorv5.viewmodels.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GcamNotFoundFragment : Fragment(R.layout.gcam_not_found_layout) {

    lateinit var gcamNotFoundViewModel: HomeViewModel
    lateinit var gcamNotFoundLayoutBinding: GcamNotFoundLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Scoped to the activity, so it is the same instance any other requireActivity() lookup
        // gets.
        gcamNotFoundViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // The layout constructor makes the base class inflate a view here, which the non-null
        // assertion depends on.
        gcamNotFoundLayoutBinding = GcamNotFoundLayoutBinding.bind(view!!)
        try {
            // If the card has no layout transition, this call throws and the catch ignores it.
            gcamNotFoundLayoutBinding.parentCard.layoutTransition.setAnimateParentHierarchy(false)
        } catch (e: Exception) {
            //silence is golden
        }
        initEvents()
        // Waits 500 ms off the main thread, then returns to Main because views may only be touched
        // there.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(500)
            withContext(Dispatchers.Main) {
                gcamNotFoundLayoutBinding.gcamNotFoundContent.visibility = View.VISIBLE
            }
        }
        return view;
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the placeholder with manufacturer and model joined by a space, for example "Acme
        // X1".
        gcamNotFoundLayoutBinding.notFoundText.text =
            getString(R.string.gcam_not_found, gcamNotFoundViewModel.manufacturer + " " + gcamNotFoundViewModel.model)
    }

    private fun initEvents() {
        gcamNotFoundLayoutBinding.similarGcamButton.setOnClickListener {
            startActivity(Intent(context, SimilarGcamActivity::class.java))
        }

        gcamNotFoundLayoutBinding.requestGcamButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                gcamNotFoundViewModel.subscribe()
            }
            // Tilts the button 90 degrees on X and lifts it 50 px over 500 ms.
            gcamNotFoundLayoutBinding.requestGcamButton.animate().rotationX(90f).translationYBy(-50f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The listener is cleared first because a ViewPropertyAnimator keeps its
                        // listener, so the fade's end would otherwise run this callback again.
                        gcamNotFoundLayoutBinding.requestGcamButton.animate().setListener(null).setDuration(300).alpha(0f).start()
                        gcamNotFoundLayoutBinding.requestGcamButton.isEnabled = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }).setDuration(500).start()
            // Turns the replacement button to 0 degrees on X over 1000 ms.
            gcamNotFoundLayoutBinding.requestedGcamButton.animate().rotationX(0f).setDuration(1000).start()
        }
    }
}
