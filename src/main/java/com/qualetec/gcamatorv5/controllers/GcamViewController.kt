/*
 * Drives one list row for a GCam: it binds the row's views, expands or collapses the details, and
 * starts or stops that GCam's download through a GcamItemViewModel. Construction needs an
 * AppCompatActivity as context and the inflated row view. initGcam must run before any click,
 * since both listeners read currentGcam. Download and expansion state are kept on the GCam itself,
 * so a recycled row restores them from whichever entry it is bound to next.
 */
package com.qualetec.gcamatorv5.controllers

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.example.gcamatorv5.helper.OnCriticalError
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.GcamItemLayoutBinding
import com.qualetec.gcamatorv5.GCam
import com.qualetec.gcamatorv5.tools.adTool
import com.qualetec.gcamatorv5.viewmodels.GcamItemViewModel

class GcamViewController(val context: Context, val view: View) {
    private lateinit var gcamItemBinding: GcamItemLayoutBinding
    private lateinit var viewModel: GcamItemViewModel
    private lateinit var currentGcam: GCam


    init {
        onCreate()
    }

    private fun onCreate() {
        // The provider is scoped to the activity, so every row controller gets the same view model
        // instance.
        this.viewModel =
            ViewModelProvider(context as AppCompatActivity)[GcamItemViewModel::class.java]
        // The pair carries a message and a show flag. Resetting it to an empty, false pair keeps
        // the same error from being shown again on a later emission.
        viewModel.shouldShowAlert.observe(context as LifecycleOwner) {
            if (it.second) {
                OnCriticalError(context).connectionError(it.first)
                viewModel.shouldShowAlert.value = Pair("", false)
            }
        }
        gcamItemBinding = GcamItemLayoutBinding.bind(view)
        try {
            // Disabling parent-hierarchy animation keeps this row's expand and collapse from
            // animating its parent views.
            gcamItemBinding.relevantGcamContent.layoutTransition.setAnimateParentHierarchy(false)
            gcamItemBinding.parentCard.layoutTransition.setAnimateParentHierarchy(false)
        } catch (e: Exception) {
            // Layouts without a LayoutTransition are left as they are
        }

        initListeners()
    }

    private fun initListeners() {
        gcamItemBinding.apply {
            expandButton.setOnClickListener {
                toggleExpandCollapseState()
            }
            startDownload.setOnClickListener {
                // The flag is flipped before startStopToggle reads it, so successive clicks
                // alternate between starting and stopping.
                currentGcam.isDownloadStarted = !currentGcam.isDownloadStarted
                // When no interstitial is loaded, the safe call skips showing it.
                adTool.interstitial?.show(context as Activity)
                startStopToggle()

            }
        }
    }


    private fun startStopToggle() {
        if (currentGcam.isDownloadStarted) {
            gcamItemBinding.downloadProgress.visibility = View.VISIBLE
            gcamItemBinding.startDownload.text = context.getString(R.string.stop_download)
            startDownload()
        } else {
            viewModel.stopDownload(context)
            resetDownloadProgress()
        }
    }

    private fun startDownload() {
        Toast.makeText(context, "Please, Don't close an app", Toast.LENGTH_LONG).show()

        gcamItemBinding.apply {
            // The callbacks keep to the downloading GCam, and touch this row only while it still
            // shows that GCam: a recycled row is bound to another.
            val gcam = currentGcam
            // The flag is already true here from the click, and it is set again directly on the
            // GCam.
            currentGcam.apply {
                isDownloadStarted = true
                onDownloadProgressChanged = {

                    if (currentGcam === gcam) gcamItemBinding.downloadProgress.setProgress(gcam.downloadProgress, true)
                }
            }

            viewModel.apply {
                downloadGcam(
                    context,
                    gcam,
                    { size, progress ->
                        gcam.size = size
                        // The bar's max becomes the reported size, so the progress shows as a part
                        // of it.
                        if (currentGcam === gcam) gcamItemBinding.downloadProgress.max = size
                        gcam.downloadProgress = progress
                    },
                    {
                        gcam.downloadProgress = 0
                        gcam.isDownloadStarted = false
                        if (currentGcam === gcam) {
                            resetDownloadProgress()
                            gcamItemBinding.downloadProgress.visibility = View.GONE
                            toggleExpandCollapseState()
                        }
                    }
                )

            }
        }
    }

    private fun toggleExpandCollapseState() {
        currentGcam.apply {
            // Collapsing passes false to expand. Both branches turn the arrow half a turn over 500
            // ms, so it points the opposite way.
            if (isExpanded) {
                expand(!isExpanded)
                gcamItemBinding.expandButton.animate().setDuration(500).rotationBy(180F).start()
                isExpanded = false
            } else {
                expand()
                isExpanded = true
                gcamItemBinding.expandButton.animate().setDuration(500).rotationBy(180F)
                    .start()
            }
        }

    }

    private fun expand(showViews: Boolean = true) {
        // The four detail views always share one visibility, and the default of true shows them.
        val visibility = if (showViews) View.VISIBLE else View.GONE
        gcamItemBinding.apply {
            downloadProgress.visibility = visibility
            gcamVersion.visibility = visibility
            androidVersion.visibility = visibility
            startDownload.visibility = visibility
        }
    }

    fun initGcam(it: GCam) {
        currentGcam = it
        // On rebinding, expansion is restored and the arrow is set to an absolute angle rather
        // than animated, so a reused row cannot keep a stale rotation.
        expand(currentGcam.isExpanded)
        if (!currentGcam.isExpanded) {
            gcamItemBinding.expandButton.rotation = 0F
        } else {
            gcamItemBinding.expandButton.rotation = 180F
        }

        viewModel.initRetrievedGcam(context, it)
        gcamItemBinding.apply {
            manufacturerLogo.setImageDrawable(it.logo)
            model.text = "${it.friendlyManufacturerName} ${it.model}"
            androidVersion.text = "Android ${it.androidVersion}"
            gcamVersion.text = "GCam ${it.appVersion}"
            relevantGcamContent.visibility = View.VISIBLE
        }
        // A download still running for this GCam restores its bar from the stored values. For
        // example, a size of 5000 and a progress of 1250 show a quarter-full bar.
        if (currentGcam.isDownloadStarted) {
            gcamItemBinding.downloadProgress.max = currentGcam.size
            gcamItemBinding.downloadProgress.progress = currentGcam.downloadProgress
            gcamItemBinding.startDownload.text = context.getString(R.string.stop_download)
        } else {
            resetDownloadProgress()
        }
    }

    private fun resetDownloadProgress() {
        gcamItemBinding.apply {
            // This puts the bar back to 0 of 100 and restores the start label.
            downloadProgress.max = 100
            downloadProgress.progress = 0
            startDownload.text = context.getString(R.string.start_download)
        }
    }


}
