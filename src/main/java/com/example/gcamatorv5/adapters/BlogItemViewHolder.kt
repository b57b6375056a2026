package com.example.gcamatorv5.adapters

import android.text.Html
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.example.gcamatorv5.BlogWrapper
import com.qualetec.gcamator.databinding.BlogItemLayoutBinding
import com.squareup.picasso.Picasso

/**
 * Provide binding for blog item.
 */
class BlogItemViewHolder(val binding: BlogItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    private val speakingObserver = Observer<Boolean> { isSpeaking ->
        binding.speak.text = if (isSpeaking!!) "Stop" else "Speak"
    }

    fun bind(blog: BlogWrapper) {
        // The view's context must be a LifecycleOwner; the one observer moves from the blog shown
        // before to this one.
        (binding.root.tag as BlogWrapper?)?.isSpeaking?.removeObserver(speakingObserver)
        blog.isSpeaking.observe(binding.root.context as LifecycleOwner, speakingObserver)
        binding.text.text = Html.fromHtml(blog.blog.text, 0)
        Picasso.get().load(blog.blog.coverImageUrl).into(binding.cover)
        binding.title.text = blog.blog.title
        binding.speak.text = if (blog.isSpeaking.value!!) "Stop" else "Speak"
        binding.viewCount.text = blog.blog.viewCount.toString()
        // BlogItemAdapter's click listeners read this tag to find the bound item.
        binding.root.tag = blog
    }
}
