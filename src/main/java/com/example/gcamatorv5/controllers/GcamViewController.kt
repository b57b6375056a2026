/*
 * Drives one list row for a GCam. Binding fills its texts and restores the expand and download
 * state kept on the GCam object, and the buttons change that state. Because that state lives on
 * the item and not on the view, a recycled row can be rebuilt by initGcam from whatever the item
 * holds. Downloads go through a GcamItemViewModel shared across the activity, which reports size
 * and progress back through callbacks. initGcam must run before any click, since currentGcam is
 * lateinit.
 */
package com.example.gcamatorv5.controllers

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.gcamatorv5.GCam
import com.example.gcamatorv5.viewmodels.GcamItemViewModel
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.GcamItemLayoutBinding
import com.qualetec.gcamatorv5.tools.adTool

class GcamViewController(val context: Context, val view: View) {

    lateinit var gcamItemBinding: GcamItemLayoutBinding
    lateinit var viewModel: GcamItemViewModel
    lateinit var currentGcam: GCam

    init {
        onCreate()
    }

    private fun onCreate(){
        // The cast requires an AppCompatActivity context, and the view model is scoped to it, so
        // every row gets the same instance.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(GcamItemViewModel::class.java)
        gcamItemBinding = GcamItemLayoutBinding.bind(view)
        initListeners()
    }

    private fun initListeners(){
        with(gcamItemBinding){

            expandButton.setOnClickListener {
                toggleExpandCollapseState()
            }

            startDownload.setOnClickListener {
                // The flag flips before startStopToggle reads it: the first click starts a
                // download and the next one stops it.
                currentGcam.isDownloadStarted = !currentGcam.isDownloadStarted
                // An interstitial is shown only when adTool holds one, and the cast needs an
                // Activity context.
                adTool.interstitial?.show(context as Activity)
                startStopToggle()
            }
        }
    }

    private fun startStopToggle(){
        if(currentGcam.isDownloadStarted)
        {
            gcamItemBinding.downloadProgress.visibility = View.VISIBLE
            gcamItemBinding.startDownload.text = context.getString(R.string.stop_download)
            startDownload()
        }
        else{
            // Stopping also puts the bar back to max 100 and progress 0 and restores the start
            // label.
            viewModel.stopDownload(context)
            resetDownloadProgress()
        }
    }

    private fun startDownload(){
        with(gcamItemBinding){
            // The callbacks keep to the downloading GCam, and touch this row only while it still
            // shows that GCam: a recycled row is bound to another.
            val gcam = currentGcam
            currentGcam.isDownloadStarted = true
            currentGcam.onDownloadProgressChanged = {
                if (currentGcam === gcam) downloadProgress.setProgress(gcam.downloadProgress, true)
            }
            viewModel.downloadGcam(
                context,gcam, { size, progress ->
                    gcam.size = size
                    // The max is set before progress is stored, so the bar scales progress against
                    // the reported size.
                    if (currentGcam === gcam) downloadProgress.max = size
                    gcam.downloadProgress = progress
                },
                {
                    gcam.downloadProgress = 0
                    gcam.isDownloadStarted = false
                    if (currentGcam === gcam) {
                        resetDownloadProgress()
                        downloadProgress.visibility = View.GONE
                        // The start button is visible only in an expanded row, so this toggle
                        // normally collapses the row.
                        toggleExpandCollapseState()
                    }
                })

        }
    }

    private fun toggleExpandCollapseState(){
        with(gcamItemBinding){
            if(!currentGcam.isExpanded){
                expand(true)
                currentGcam.isExpanded = true
                // The animation rotates relative to the current angle, while initGcam sets an
                // absolute 0 or 180 so that recycled rows start at the right angle.
                expandButton.animate().setDuration(500L).rotationBy(180f).start()
            }
            else{
                // isExpanded is true on this branch, so this passes false and hides the details.
                expand(!currentGcam.isExpanded)
                expandButton.animate().setDuration(500L).rotationBy(180f).start()
                currentGcam.isExpanded = false
            }

        }
    }

    private fun expand(isExpanded: Boolean) {
        with(gcamItemBinding){
            val visibility = if(isExpanded) View.VISIBLE else View.GONE
            downloadProgress.visibility = visibility
            gcamVersion.visibility = visibility
            androidVersion.visibility = visibility
            startDownload.visibility = visibility
        }
    }

    fun initGcam(it: GCam) {
        currentGcam = it

        // Restores the item's own expanded state, because the recycled view may still show the
        // state of the previous item.
        expand(currentGcam.isExpanded)

        if(!currentGcam.isExpanded)
            gcamItemBinding.expandButton.rotation = 0f
        else
            gcamItemBinding.expandButton.rotation = 180f

        viewModel.initRetrievedGcam(context,it)
        with(gcamItemBinding){
            manufacturerLogo.setImageDrawable(it.logo)
            model.text = it.friendlyManufacturerName + " " + it.model
            androidVersion.text = "Android ${it.androidVersion}"
            gcamVersion.text = "GCam ${it.appVersion}"

            relevantGcamContent.visibility = View.VISIBLE

            // A download in progress keeps its saved size and progress when the row is bound
            // again: a size of 500 with progress 250 shows the bar half full.
            if(currentGcam.isDownloadStarted){
                downloadProgress.max = currentGcam.size
                downloadProgress.progress = currentGcam.downloadProgress
                startDownload.text = context.getString(R.string.stop_download)
            }
            else
            {
                resetDownloadProgress()
            }
        }
    }

    private fun resetDownloadProgress(){
        with(gcamItemBinding){
            // 100 stays the max until the download callback reports a real size.
            downloadProgress.max = 100
            downloadProgress.progress = 0
            startDownload.text = context.getString(R.string.start_download)
        }
    }
}
