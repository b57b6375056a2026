/*
 * Shows a list of blog posts from a view model shared with the host activity, along with an ad
 * banner and a button that toggles a notification subscription. onViewCreated registers observers
 * for ads, errors and blogs. It then reads the subscription status on the IO dispatcher and asks
 * the view model to load blogs. Each blog becomes a wrapper whose preview text has its HTML tags
 * stripped. Tapping an item stores it as the selected blog, opens a details fragment and raises
 * its view count in the background.
 */
package com.example.gcamatorv5.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.gcamatorv5.BlogWrapper
import com.example.gcamatorv5.adapters.BlogItemAdapter
import com.example.gcamatorv5.helper.OnCriticalError
import com.example.gcamatorv5.viewmodels.BlogViewModel
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.BlogFragmentContentLayoutBinding
import com.qualetec.gcamatorv5.tools.adTool

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BlogContentFragment : Fragment() {
    lateinit var binding: BlogFragmentContentLayoutBinding
    /**
     * The view model is scoped to the host activity, so values such as selectedBlog outlive this
     * fragment and are visible to other fragments of that activity.
     */
    val viewModel: BlogViewModel by activityViewModel()
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because result launchers must be registered
        // before the fragment starts. Its callback is empty, so a grant has no effect until the
        // button is tapped again.
        notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.blog_fragment_content_layout, container, false)
        // Every later method uses binding, so none of them may run before onCreateView.
        binding = BlogFragmentContentLayoutBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adTool.adRequest.observe(viewLifecycleOwner) {
            binding.adView.loadAd(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // Only errors whose second flag is true reach the connection-error handler. All other
            // errors are ignored here.
            if (it.second) {
                OnCriticalError(requireContext()).connectionError(it.first)
            }
        }

        // Each emission builds a new layout manager and a new adapter from the full list.
        viewModel.blogs.observe(viewLifecycleOwner) { blogs ->
            binding.blogRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // One divider per list, however often the blogs come
            if (binding.blogRecycler.itemDecorationCount == 0) binding.blogRecycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            val itemClicked : (BlogWrapper) -> Unit = {
                viewModel.selectedBlog.value = it.blog
                requireActivity().supportFragmentManager.beginTransaction().add((binding.root.parent as View).id, BlogDetailsFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack("blog").commit()
                lifecycleScope.launch(Dispatchers.IO) {
                    // Inside launch, it still means the tapped wrapper, because the coroutine
                    // block has a receiver and no parameter of its own.
                    viewModel.increaseBlogViews(it.blog)
                }
            }
            val wrappers = arrayListOf<BlogWrapper>()
            blogs.forEach{
                // Strip HTML tags for the preview text
                var content = it.text
                // For example, "<p>Hi <b>you</b></p>" becomes "Hi you". An unclosed '<' drops the
                // rest of the text, so "a < b" becomes "a ".
                var firstTagOpen = content.indexOf('<')
                while (firstTagOpen != -1) {
                    val tagClose = content.indexOf('>', firstTagOpen)
                    content = content.removeRange(firstTagOpen, if (tagClose == -1) content.length else tagClose + 1)
                    // The search restarts from index 0 because each removal shifts the positions
                    // of later characters.
                    firstTagOpen = content.indexOf('<')
                }
                wrappers.add(BlogWrapper(it, MutableLiveData(false), content))
            }
            binding.blogRecycler.adapter = BlogItemAdapter(wrappers, itemClicked)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val status = viewModel.getSubscriptionStatus()
            // Views may only be touched on the main thread, so the button is set up there after
            // the status is read on IO.
            withContext(Dispatchers.Main){
                setNotifyState(status)
            }
        }
        viewModel.loadBlogs()
    }

    fun setNotifyState(status: Boolean) {
        updateNotifyLogo(status)
        binding.notify.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Check for POST_NOTIFICATIONS permission for API 33+
                if (!isNotificationPermitted()) {
                    // Request the permission
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                // This check runs right after launch returns, before the user has answered. On
                // that tap, the toggle happens only if permission was already granted.
                if (isNotificationPermitted()) {
                    // Toggle the subscription once permission is granted
                    notifyStatusChanger()
                }
            } else {
                // Permission not required for versions below API 33
                notifyStatusChanger()
            }
        }
    }

    private fun isNotificationPermitted(): Boolean {
        return ContextCompat.checkSelfPermission(
            binding.root.context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun notifyStatusChanger() {
        lifecycleScope.launch(Dispatchers.IO) {
            val status = viewModel.getSubscriptionStatus()
            viewModel.setSubscriptionState(!status)
            // Status is read back after the write, so the toast and icon show the stored state
            // rather than an assumed flip.
            val newStatus = viewModel.getSubscriptionStatus()
            val message = if (newStatus) R.string.notify_on_message else R.string.notify_off_message
            withContext(Dispatchers.Main){
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                updateNotifyLogo(newStatus)
            }
        }
    }

    fun updateNotifyLogo(status: Boolean){
        // A false status shows notify and a true status shows notify_on.
        val logo = if (!status) R.drawable.notify else R.drawable.notify_on
        binding.notify.setImageDrawable(ResourcesCompat.getDrawable(resources, logo, null))
    }
}
