/*
 * Holds just a blog id; data class equality compares that id.
 */
package com.example.gcamatorv5

data class BlogView(val id: Int)
