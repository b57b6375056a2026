package com.example.gcamatorv5

/**
 * Representing blog item.
 */
data class Blog(val id: Int, val title: String, val text: String, val date: String, val coverImageUrl: String, val viewCount: Int)
