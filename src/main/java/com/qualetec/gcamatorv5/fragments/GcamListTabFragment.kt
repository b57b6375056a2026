/*
 * Shows a searchable list of GCam entries with an ad banner. onViewCreated binds the view and
 * starts loading: initGcams calls viewModel.getGcams off the main thread, then on the main thread
 * builds the RecyclerView from the injected shared list and sets a completion flag. Observing that
 * flag attaches the search listener, which filters the same shared list by manufacturer or model
 * and pushes the result into the adapter.
 */
package com.qualetec.gcamatorv5.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.gcamatorv5.helper.OnCriticalError
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.GcamListTabLayoutBinding
import com.qualetec.gcamatorv5.GCam
import com.qualetec.gcamatorv5.SingletonGCamList
import com.qualetec.gcamatorv5.adapters.GcamListAdapter
import com.qualetec.gcamatorv5.tools.adTool
import com.qualetec.gcamatorv5.viewmodels.GcamListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GcamListTabFragment : Fragment(R.layout.gcam_list_tab_layout) {

    lateinit var binding: GcamListTabLayoutBinding
    /**
     * Set to true on the main thread only after the adapter is attached; its observer adds the
     * search listener, so filtering never starts before an adapter exists.
     */
    val isRecyclerViewInitCompleted = MutableLiveData<Boolean>()
    val viewModel by viewModel<GcamListViewModel>()
    /**
     * Injected by Koin and read after getGcams returns; its value feeds the first list and is the
     * unfiltered source for every search.
     */
    val gcams: SingletonGCamList by inject<SingletonGCamList>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.tag = R.layout.gcam_list_tab_layout
        binding = GcamListTabLayoutBinding.bind(view)
        // Observed with the view's lifecycle. Resetting to ("", false) after showing the error
        // means a re-delivered value never shows the dialog again; the reset itself re-enters here
        // but fails the check.
        viewModel.shouldShowAlert.observe(viewLifecycleOwner) { event ->
            if (event.second) {
                OnCriticalError(requireContext()).connectionError(event.first)
                viewModel.shouldShowAlert.value = Pair("", false)
            }
        }
        // The loading coroutine is launched, not awaited, so the observers below are registered
        // before the flag can be set.
        initGcams()
        isRecyclerViewInitCompleted.observe(viewLifecycleOwner) { isCompleted ->
            if (isCompleted)
                initSearch()
        }
        adTool.adRequest.observe(viewLifecycleOwner) { request ->
            binding.adView.loadAd(request)
        }
    }

    private fun initSearch() {
        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(searchText: Editable?) {
                // contains("") is true, so clearing the search bar matches every entry and
                // restores the full list.
                if (binding.gcamRecyclerView.adapter != null && gcams.value.isNotEmpty()) {
                    val searchQuery =
                        searchText.toString().lowercase()
                    // Manufacturer is checked first and model only on a miss: query "pix" keeps an
                    // entry with model "Pixel 7" and any manufacturer. The !! throws if either
                    // field is null.
                    val filteredGcams = gcams.value.filter { gcam ->
                        if (gcam.manufacturer!!.lowercase().contains(searchQuery)) {
                            true
                        } else {
                            gcam.model!!.lowercase().contains(searchQuery)
                        }
                    }
                    (binding.gcamRecyclerView.adapter as GcamListAdapter).refreshGcams(
                        filteredGcams
                    )
                }

            }
        })
    }

    private fun initGcams() {
        // Views, the adapter and LiveData.value may only be touched on the main thread, hence the
        // switch after the IO call.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getGcams()
            withContext(Dispatchers.Main) {
                initRecyclerView(gcams.value)
                binding.apply {
                    // The bar stays disabled until data is loaded, so typing waits for the list.
                    searchBar.isEnabled = true
                }
                isRecyclerViewInitCompleted.value = true
            }
        }
    }

    /**
     * Builds a new adapter and vertical layout manager; searches reuse this adapter through
     * refreshGcams.
     */
    internal fun initRecyclerView(data: List<GCam>) {
        binding.gcamRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.gcamRecyclerView.adapter = GcamListAdapter(data)
    }


}
