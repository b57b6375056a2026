package com.qualetec.gcamatorv5.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LayoutTool {
    companion object {
        /**
         * oldViewId must name a direct child of root. findViewById also matches deeper views,
         * whose index here would be -1, and a missing id throws when assigned to the non-null
         * View.
         */
        fun replaceViewWithView(oldViewId: Int, newLayoutId: Int, root: ViewGroup): View {

            // Retrieve the old view
            val oldView: View = root.findViewById(oldViewId)

            // Get the layout parameters of the old view,
            // Will be used for new view too
            val layoutParams = oldView.layoutParams

            // Inflate the new view
            val newView = LayoutInflater.from(root.context).inflate(
                newLayoutId, root, false
            )

            // Re-use the layout parameters of the old view
            // for the new view
            newView.layoutParams = layoutParams

            // Find the index of the view to be replaced
            val index = root.indexOfChild(oldView)

            // Remove the old view
            root.removeViewAt(index)

            // add the new View
            root.addView(newView, index)

            return newView
        }
    }
}
