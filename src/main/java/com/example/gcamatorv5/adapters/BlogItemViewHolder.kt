package com.example.gcamatorv5.adapters

import android.text.Html
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.example.gcamatorv5.BlogWrapper
import com.qualetec.gcamator.databinding.BlogItemLayoutBinding
import com.squareup.picasso.Picasso

/**
 * Provide binding for blog item.
 */
class BlogItemViewHolder(val binding: BlogItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(blog: BlogWrapper) {
        // The view's context must be a LifecycleOwner; each bind adds another observer.
        blog.isSpeaking.observe(binding.root.context as LifecycleOwner, { isSpeaking ->
            binding.speak.text = if (isSpeaking!!) "Stop" else "Speak"
        })
        binding.text.text = Html.fromHtml(blog.blog.text, 0)
        Picasso.get().load(blog.blog.coverImageUrl).into(binding.cover)
        binding.title.text = blog.blog.title
        binding.speak.text = if (blog.isSpeaking.value!!) "Stop" else "Speak"
        binding.viewCount.text = blog.blog.viewCount.toString()
        // BlogItemAdapter's click listeners read this tag to find the bound item.
        binding.root.tag = blog
    }
}
