/*
 * Reads text aloud through an Android TextToSpeech engine from coroutines. The blog overload
 * splits the text at periods and speaks the pieces one by one, polling until each finishes, and
 * stops early once the blog's isSpeaking flag turns false.
 */
package com.example.gcamatorv5.helper

import android.content.Context
import android.speech.tts.TextToSpeech
import com.example.gcamatorv5.BlogWrapper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TtsTool(val context: Context) {
    private lateinit var tts: TextToSpeech

    init {
        // The language can be set only once the engine is ready; a failed start reports at once,
        // before tts is assigned.
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) tts.language = Locale.UK
        }
    }

    suspend fun speak(text: String, blog:BlogWrapper?=null) {
        if (tts.isSpeaking) {
            tts.stop()
        }
        // Waits half a second before every utterance, even when nothing was playing.
        delay(500)

        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")

        startSpeakingMonitor()

    }
    suspend fun stop(blog:BlogWrapper){
        tts.stop()
        setIsSpeakingStatus(blog,false)

    }

    suspend fun speak(blog: BlogWrapper) {
        val sentences = blog.speakableText.split('.')
        setIsSpeakingStatus(blog,true)

        // Speak sentence by sentence until speaking is switched off
        for (sentence in sentences) {
            // Clearing the flag elsewhere cuts reading short between sentences; a null value
            // throws here.
            if(!blog.isSpeaking.value!!){
                break

            }
            speak(sentence)
        }
        stop(blog)


    }


    private suspend fun setIsSpeakingStatus(blog:BlogWrapper,value:Boolean){
        withContext(Dispatchers.Main) {
            blog.isSpeaking.value = value
        }
    }
    private suspend fun startSpeakingMonitor() {
        // Polls every 200 ms after an initial half second and returns once the engine stops
        // speaking.
        delay(500)
        while (tts.isSpeaking) {
            delay(200)

        }

    }
}
