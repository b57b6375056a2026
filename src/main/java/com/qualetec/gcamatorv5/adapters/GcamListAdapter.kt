/*
 * Feeds a list of GCam entries to a RecyclerView. Each row view is inflated once and wrapped in a
 * GcamViewController, and binding a position hands that list entry to the controller. Replacing
 * the list through refreshGcams redraws every row, because no per-item change is reported.
 */
package com.qualetec.gcamatorv5.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualetec.gcamator.R
import com.qualetec.gcamatorv5.GCam
import com.qualetec.gcamatorv5.controllers.GcamViewController

class GcamListAdapter(
    var referenceGcams: List<GCam>
) : RecyclerView.Adapter<GcamListAdapter.GcamItemViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GcamItemViewHolder {
        return GcamItemViewHolder(
            GcamViewController(
                parent.context, LayoutInflater.from(parent.context)
                    .inflate(R.layout.gcam_item_layout, parent, false)
            )
        )
    }


    fun refreshGcams(filteredGcams: List<GCam>) {
        this.referenceGcams = filteredGcams
        // This is a full redraw, so any visible row may afterwards be bound to a different GCam
        // than before.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GcamItemViewHolder, position: Int) {
        // The position ranges from 0 up to getItemCount, which is the size of the current
        // referenceGcams.
        holder.onBind(referenceGcams[position])
    }

    override fun getItemCount(): Int {
        return referenceGcams.size
    }

    class GcamItemViewHolder(val gvc: GcamViewController) :
        RecyclerView.ViewHolder(gvc.view) {

        fun onBind(gcam: GCam) {
            gvc.initGcam(gcam)
        }


    }


}
