/*
 * Feeds a ViewPager2 from a fixed fragment list, one page per entry, in list order.
 */
package com.example.gcamatorv5.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * View pager adapter for fragments attached to navigation bar.
 */
class NavBarPagerAdapter(activity: AppCompatActivity, val fragments: List<Fragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance rather than building a new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
