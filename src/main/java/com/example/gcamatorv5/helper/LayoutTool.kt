/*
 * Swaps one child of a ViewGroup for a freshly inflated layout, keeping the old child's layout
 * params and its place among the siblings.
 */
package com.example.gcamatorv5.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LayoutTool {

    companion object {
        fun replaceViewWithView(oldViewId: Int, newLayoutId: Int, root : ViewGroup): View {
            val oldView = root.findViewById<View>(oldViewId)
            val lp = oldView.layoutParams

            val newView = LayoutInflater.from(root.context).inflate(newLayoutId, root, false)
            newView.layoutParams = lp

            // Reusing the old index keeps the sibling order unchanged.
            val index = root.indexOfChild(oldView)
            root.removeViewAt(index)
            root.addView(newView, index)
            return newView
        }
    }
}
