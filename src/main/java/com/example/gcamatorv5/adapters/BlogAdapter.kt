/*
 * Shows Blog entries in a RecyclerView: bind fills a row's title, text and cover and tags the row
 * with its blog, which a row tap passes to onItemClicked.
 */
package com.example.gcamatorv5.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.gcamatorv5.Blog
import com.qualetec.gcamator.R
import com.qualetec.gcamator.databinding.BlogItemLayoutBinding
import com.squareup.picasso.Picasso

class BlogAdapter(
    val blogs: List<Blog>,
    val onItemClicked: (Blog) -> Int
) : RecyclerView.Adapter<BlogAdapter.BlogViewHolder>() {

    override fun getItemCount(): Int {
        return blogs.size
    }

    override fun onBindViewHolder(holder: BlogAdapter.BlogViewHolder, position: Int) {
        holder.bind(blogs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogAdapter.BlogViewHolder {
        binding = BlogItemLayoutBinding.bind( LayoutInflater.from(parent.context).inflate( R.layout.blog_item_layout, parent,false))
        val blogViewHolder = BlogViewHolder(binding)
        // The bound blog is stored as the root view's tag
        binding.root.setOnClickListener{ onItemClicked(it.tag as Blog)}
        return blogViewHolder
    }

    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently created
     * row; each holder keeps its own binding.
     */
    private lateinit var binding: BlogItemLayoutBinding

    inner class BlogViewHolder(private val binding: BlogItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(blog: Blog){
            binding.text.text = blog.text
            // Set on every bind, because recycled rows keep the click listener from creation and
            // would otherwise report an earlier blog.
            binding.root.tag = blog
            Picasso.get().load(blog.coverImageUrl).into(binding.cover)
            binding.title.text = blog.title
        }
    }
}
