/*
 * Lets the user pick an image, fades it into view, and upscales it by a factor of 2, 4 or 8 chosen
 * in a spinner. The picker's uri goes to the view model's getBitmapFromUri, and the resulting
 * chosenImageLiveData update displays the image and reveals the submit button. Submitting runs
 * upscale in an IO coroutine, then switches to the main thread to show either the result or an
 * error. In both cases it re-enables the button and restores full opacity. An ad view loads each
 * request that adTool publishes, and submitting shows adTool's interstitial when one is set.
 */
package com.example.gcamatorv5.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.AiTabFragmentLayoutBinding
import com.qualetec.gcamatorv5.tools.adTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.example.gcamatorv5.viewmodels.AiImageUpscaleViewModel

class AiTabFragment : Fragment(R.layout.ai_tab_fragment_layout) {

    private lateinit var binding: AiTabFragmentLayoutBinding
    private val viewModel : AiImageUpscaleViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.tag = R.layout.ai_tab_fragment_layout
        binding = AiTabFragmentLayoutBinding.bind(view)
        adTool.adRequest.observe(viewLifecycleOwner) { request ->
            binding.adView.loadAd(request)
        }
        binding.upscaleSpinner.setAdapter(
            ArrayAdapter(
                requireContext(),
                org.koin.android.R.layout.support_simple_spinner_dropdown_item,
                listOf(2,4,8)
            )
        )


        // The observed value is a pair, and only its first element, the bitmap, is shown. The
        // image starts fully transparent so the one-second animation fades it in.
        viewModel.chosenImageLiveData.observe(viewLifecycleOwner){
            binding.image.alpha = 0f
            binding.image.setImageBitmap(it.first)
            binding.image.animate()
                .alpha(1f)
                .setDuration(1000)
                .start()
            binding.upscaleSubmit.visibility = View.VISIBLE
        }
        // Registration happens in onViewCreated, before the fragment is started, as the Activity
        // Result API requires. A null uri means the picker was closed without a choice.
        val getContent = registerForActivityResult(ActivityResultContracts.GetContent()){uri->
            if(uri == null){
                return@registerForActivityResult
            }
            val contentResolver = requireActivity().contentResolver
            // A false result is taken to mean the image could not be loaded because of its size.
            val success = viewModel.getBitmapFromUri(contentResolver, uri)
            if(!success){
                showTooLargeImageAlert()
            }
        }
        binding.chooseImage.setOnClickListener {
            getContent.launch("image/*")
        }
        binding.upscaleSubmit.setOnClickListener {
            adTool.interstitial?.show(requireActivity())
            // Disabling the button keeps a second upscale from being launched while one is
            // running, and the dimmed image signals that work is in progress.
            binding.upscaleSubmit.isEnabled = false
            binding.image.animate().alpha(0.3f).setDuration(300).start()

            if(viewModel.chosenImageLiveData.value == null)
                return@setOnClickListener
            lifecycleScope.launch(Dispatchers.IO){
                // The chosen pair is read once at the start, so the upscale uses the image
                // selected when the coroutine began.
                val selectedImage = viewModel.chosenImageLiveData.value!!
                val resolver = requireActivity().contentResolver
                val context = requireContext()
                // The cast holds because the spinner adapter only contains the Ints 2, 4 and 8.
                val upscaleFactor = binding.upscaleSpinner.selectedItem as Int
                val bitmap = viewModel.upscale(selectedImage, resolver, context, upscaleFactor)
                if(bitmap == null) {
                    // View changes and dialogs must run on the main thread, so the coroutine
                    // switches back from IO before touching the UI.
                    withContext(Dispatchers.Main) {
                        binding.upscaleSubmit.isEnabled = true
                        binding.image.animate().alpha(1f).setDuration(300).start()
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error")
                            .setMessage("There was a problem! Try Again!")
                            .create()
                            .show()
                    }
                    return@launch
                }
                withContext(Dispatchers.Main){
                    binding.image.setImageBitmap(bitmap)
                    binding.upscaleSubmit.isEnabled=true
                    binding.image.animate().alpha(1f).setDuration(300).start()
                    // Holding a finger on the image shows the original, releasing shows the upscaled one
                    binding.image.setOnTouchListener{_,event->
                        if(event.action == MotionEvent.ACTION_DOWN){
                            binding.image.setImageBitmap(viewModel.chosenImageLiveData.value!!.first)
                        } else if(event.action ==MotionEvent.ACTION_UP){
                            binding.image.setImageBitmap(bitmap)
                        }
                        // Returning true consumes the DOWN event, which is needed for the view to
                        // also receive the matching UP.
                        true
                    }
                }
            }

        }
    }
    private fun showTooLargeImageAlert(){
        val context = binding.chooseImage.context
        val alert = AlertDialog.Builder(context)
            .setTitle("Error")
            .setMessage("Image is too large")
            .create()
        alert.show()
    }

}
