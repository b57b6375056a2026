/*
 * Feeds a RecyclerView from a list of GCam items that can be replaced. Each row gets its own
 * GcamViewController built over an inflated layout, and binding hands the item at that position to
 * the row's controller.
 */
package com.example.gcamatorv5.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.gcamatorv5.GCam
import com.example.gcamatorv5.controllers.GcamViewController
import com.qualetec.gcamator.R

class GcamListAdapter(gcams: List<GCam>) : RecyclerView.Adapter<GcamListAdapter.GcamItemViewHolder>() {

   var referenceGcams = gcams

    class GcamItemViewHolder(val gvc: GcamViewController) : RecyclerView.ViewHolder(gvc.view) {
        fun onBind(gcam: GCam){
            gvc.initGcam(gcam)
        }
    }

    override fun getItemCount() = referenceGcams.size

    /**
     * Swaps in the new list by reference and redraws every row, because notifyDataSetChanged
     * reports no per-item changes.
     */
    fun refreshGcams(filteredGcams: List<GCam>){
        referenceGcams = filteredGcams
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GcamItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gcam_item_layout,parent,false)
        // The controller lives as long as the holder, so a recycled row reuses it and onBind only
        // rebinds it to another item.
        return GcamItemViewHolder(GcamViewController(parent.context,view))
    }

    override fun onBindViewHolder(holder: GcamItemViewHolder, position: Int) = holder.onBind(referenceGcams[position])
}
