/*
 * Lists wrapped blogs in a RecyclerView; a row click passes its wrapper to the callback, and the
 * speak button starts or stops text-to-speech via a Koin-provided TtsTool.
 */
package com.example.gcamatorv5.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.gcamatorv5.BlogWrapper
import com.example.gcamatorv5.helper.TtsTool
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.BlogItemLayoutBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Adapter for blog item list.
 */
class BlogItemAdapter(
        val blogs: List<BlogWrapper>,
        val onItemClicked: (BlogWrapper) -> Unit
) : RecyclerView.Adapter<BlogItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogItemViewHolder {
        val binding = BlogItemLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.blog_item_layout, parent, false))
        // The item is read from the root tag, which bind sets, at click time, so recycled rows
        // report the blog they currently show.
        binding.root.setOnClickListener { onItemClicked.invoke(it.tag as BlogWrapper) }
        binding.speak.setOnClickListener {
            val tool: TtsTool = KoinJavaComponent.get(TtsTool::class.java)
            // The bound item is stored as the tag of the root view
            val blog = binding.root.tag as BlogWrapper
            // True stops this blog and false starts it, each in a GlobalScope coroutine; a null
            // flag throws here.
            if (blog.isSpeaking.value!!) {
                GlobalScope.launch {
                    tool.stop(blog)
                }
            } else {
                GlobalScope.launch {
                    tool.speak(blog)
                }
            }
        }
        return BlogItemViewHolder(binding)
    }

    /**
     * One row per wrapper in blogs.
     */
    override fun getItemCount() = blogs.size
    override fun onBindViewHolder(holder: BlogItemViewHolder, position: Int) {
        holder.bind(blogs[position])
    }
}
