/*
 * Shows one GCam picked for the user's device. The view model's search status is observed and
 * turned into progress text, and ad requests from adTool are loaded into the ad view. A background
 * coroutine asks the view model for a GCam using the list shared through Koin. If the result is
 * null, a dialog is shown whose OK button closes the activity. Otherwise the item layout is
 * inflated into the frame and filled by GcamViewController.
 */
package com.qualetec.gcamatorv5

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.ActivitySimilarGcamBinding
import com.qualetec.gcamatorv5.controllers.GcamViewController
import com.qualetec.gcamatorv5.tools.adTool
import com.qualetec.gcamatorv5.viewmodels.SimilarGcamViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SimilarGcamActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any observer or coroutine reads it; touching it earlier throws.
     */
    lateinit var binding: ActivitySimilarGcamBinding

    private val viewModel: SimilarGcamViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // shared gcam list provided by Koin
        val gcams by inject<SingletonGCamList>(mode= LazyThreadSafetyMode.SYNCHRONIZED)


        // The binding must be created before the observers below, since their callbacks write to
        // its views.
        binding = ActivitySimilarGcamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adTool.adRequest.observe(this) {
            binding.adView.loadAd(it)
        }

        viewModel.similarDeviceLiveData.observe(this) {
            binding.gcamSearchingStatus.text = when (it) {
                SimilarGcamViewModel.SimilarGcamSearchingStatus.NotStarted -> ". . ."
                SimilarGcamViewModel.SimilarGcamSearchingStatus.GettingDeviceSpecs -> "Getting Your Device's Specs . . ."
                SimilarGcamViewModel.SimilarGcamSearchingStatus.GettingAllDevices -> "Getting All Devices From DB . . ."
                SimilarGcamViewModel.SimilarGcamSearchingStatus.GettingSimilarDevices -> "Getting Similar Devices . . ."
                SimilarGcamViewModel.SimilarGcamSearchingStatus.GettingSimilarDeviceWithGCam -> "Filtering Similar Devices . . ."
                SimilarGcamViewModel.SimilarGcamSearchingStatus.Finished -> "FINISHED ! ! !"

                else -> ""
            }
        }

        // The lookup runs off the main thread; every view change below switches back to Main.
        lifecycleScope.launch (Dispatchers.IO)  {

            // get one gcam
            val gcam = viewModel.getSimilarDeviceGCam(gcams.value)

            if (gcam==null) {
                withContext(Dispatchers.Main)
                {
                    AlertDialog.Builder(this@SimilarGcamActivity)
                        .setMessage("We can't find similar devices")
                        .setPositiveButton("OK") { _, _ -> finish() }
                        .create()
                        .show()
                }
            }

            // This also runs after the dialog branch, but it does nothing when gcam is null.
            withContext(Dispatchers.Main)
            {
                // add gcam to activity
                if (gcam != null) {
                    // With attachToRoot true, inflate returns binding.gcamFrame itself, so the
                    // controller receives the frame holding the new item.
                    val gcamItemView = layoutInflater.inflate(
                        R.layout.gcam_item_layout,
                        binding.gcamFrame,
                        true
                    )
                    GcamViewController(this@SimilarGcamActivity, gcamItemView)
                        .initGcam(gcam)
                }
            }
        }
    }
}
