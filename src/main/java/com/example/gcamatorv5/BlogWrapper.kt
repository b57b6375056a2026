package com.example.gcamatorv5

import androidx.lifecycle.MutableLiveData

/**
 * Wrapper which wraps [Blog].
 */
class BlogWrapper(val blog: Blog, val isSpeaking: MutableLiveData<Boolean>, val speakableText: String)
