/*
 * Hosts the main screen. On creation it inflates the bound layout, asks for storage write
 * permission before Android 11, and checks for an active network. Without a network it shows a
 * dialog whose OK button finishes this activity and those below it in the task. With a network it
 * builds the three-tab pager, starts ads, requests notification permission and subscribes to
 * messaging topics. Denying the storage grant also ends the app, and onDestroy releases the native
 * ad held by adTool.
 */
package com.qualetec.gcamatorv5

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.example.gcamatorv5.adapters.NavBarPagerAdapter
import com.example.gcamatorv5.fragments.BlogFragment
import com.example.gcamatorv5.tools.UltraPermission
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.ActivityMainBinding
import com.qualetec.gcamatorv5.fragments.GcamListTabFragment
import com.qualetec.gcamatorv5.fragments.HomeFragment
import com.qualetec.gcamatorv5.tools.adTool

/**
 * Silences deprecation warnings, such as those from defaultDisplay and getMetrics in initParams.
 */
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {

    lateinit var mainBinding: ActivityMainBinding

    /**
     * Filled in place by initParams; it keeps default values until then, and for good when no
     * network is found.
     */
    var displayMetrics = DisplayMetrics()
    /**
     * Tag passed to requestPermissions and compared in onRequestPermissionsResult to pick out the
     * storage request.
     */
    val STORAGE_WRITE_PERMISSION_REQUEST_CODE = 0x60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // The prompt appears only below Android 11 and only while the permission is denied; the
        // request itself runs after OK is tapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&

            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_DENIED
        ) {
            AlertDialog.Builder(this)
                .setTitle(R.string.storage_permission_message_title)
                .setMessage(R.string.storage_permission_message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    requestStoragePermission()
                }
                .create().show()
        }

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Null when no default network is connected, and that null decides which branch below
        // runs.
        val activeNetwork: Network? = connectivityManager.activeNetwork

        mainBinding.facebookPageButton.setOnClickListener {
            // Tries the Facebook app URI first; if no activity can handle it, startActivity throws
            // and the catch opens the same page over https.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("fb://facewebmodal/f?href=https://facebook.com/ExamplePage")
                    )
                )
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/ExamplePage")
                    )
                )
            }
        }

        // Without a network only this message is shown, so none of the tabs, ads or subscriptions
        // are set up.
        if (activeNetwork == null) {
            AlertDialog.Builder(this)
                .setMessage(R.string.no_internet)
                .setPositiveButton(R.string.ok) { _, _ ->
                    finishAffinity()
                }
                .create().show()
        } else {
            initParams()
            initListeners()
            initAds()
            requestNotificationPermissionIfNeeded()

            val firebaseInstance = FirebaseMessaging.getInstance()

            // Subscribes this install to the topic "all" so messages sent to it arrive; the
            // completion result is ignored.
            firebaseInstance.subscribeToTopic("all")
                .addOnCompleteListener { }

            // A second topic named after a version string; its outcome is also ignored.
            firebaseInstance.subscribeToTopic("5.1.19")
                .addOnCompleteListener { }
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
            // versions skip this request.
            val ultraPermission = UltraPermission(this, this)
            if (!ultraPermission.check(Manifest.permission.POST_NOTIFICATIONS)) {
                ultraPermission.request(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * The user's answer comes back in onRequestPermissionsResult, tagged with
     * STORAGE_WRITE_PERMISSION_REQUEST_CODE.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun requestStoragePermission() {
        requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            STORAGE_WRITE_PERMISSION_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == STORAGE_WRITE_PERMISSION_REQUEST_CODE) {
            // An empty grantResults means the request was interrupted, so it is not treated as a
            // denial; only the first entry is checked, since one permission is requested.
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.storage_permission_required))
                    .setPositiveButton(R.string.close) { _, _ ->
                        finishAffinity()
                    }
                    .setOnDismissListener {
                        // Both the close button and any other dismissal end the app, so the user
                        // cannot go on without the grant.
                        finishAffinity()
                    }
                    .create().show()
            }
        }

        // Results are still passed to the base class, including codes this method does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initAds() {
        adTool.initializeAds(this)
    }

    private fun initParams() {
        // Copies the current display size and density into displayMetrics.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
    }

    private fun initListeners() {
        // tabIcons is indexed by pager position, so it must have an entry for every fragment, in
        // the same order: home, file list, blog.
        val fragments = listOf(HomeFragment(), GcamListTabFragment(), BlogFragment())
        val tabIcons = listOf(R.drawable.home, R.drawable.files, R.drawable.blog)
        mainBinding.navBarPager.adapter = NavBarPagerAdapter(this, fragments)
        // The adapter is set before attach(), which needs one. The true argument lets the mediator
        // rebuild the tabs when the adapter's data changes.
        TabLayoutMediator(
            mainBinding.pagerTablayout, mainBinding.navBarPager, true
        ) { tab, position ->
            tab.setIcon(tabIcons[position]).apply {
                if (position == 2) {
                    // Reading orCreateBadge creates a badge on the blog tab as a side effect; the
                    // badge is not configured further.
                    orCreateBadge
                }
            }
        }.attach()
    }

    private var isHomePageActive = true

    override fun onDestroy() {
        super.onDestroy()
        // The native ad is held by adTool rather than this activity, so it is destroyed here; the
        // null check skips this when no ad was loaded.
        if (adTool.nativeAd != null) {
            adTool.nativeAd!!.destroy()
        }
    }

}
