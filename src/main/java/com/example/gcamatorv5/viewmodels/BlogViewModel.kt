/*
 * Holds the blog list and the local subscription flag for the UI. loadBlogs fetches on the IO
 * dispatcher and publishes on Main. getSubscriptionStatus creates the id-0 row when missing, while
 * setSubscriptionState expects that row to exist already.
 */
package com.example.gcamatorv5.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.gcamatorv5.Blog
import com.example.gcamatorv5.room.GCamatorDatabase
import com.example.gcamatorv5.room.model.Subscriber
import com.google.firebase.messaging.FirebaseMessaging
import com.qualetec.gcamatorv5.helper.Constants
import com.qualetec.gcamatorv5.services.GCamatorApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlogViewModel(val db: GCamatorDatabase): ViewModel() {

    private val _error = MutableLiveData<Pair<String, Boolean>>()
    val error: LiveData<Pair<String, Boolean>>
        get() = _error
    /**
     * The service receives the mutable error holder, so failures it posts reach observers of
     * error.
     */
    private val _gCamatorApiService = GCamatorApiService(_error)
    private val _blogs = MutableLiveData<List<Blog>>()
    val blogs: LiveData<List<Blog>>
        get() = _blogs
    val selectedBlog = MutableLiveData<Blog>()

    fun loadBlogs(){
        viewModelScope.launch (Dispatchers.IO) {
            // Sorting by descending id puts the highest id first; a null result leaves the
            // previous list unchanged.
            val res = _gCamatorApiService.getBlogs()?.sortedByDescending { it.id }
            withContext(Dispatchers.Main){
                if(res != null){
                    _blogs.value = res
                }
            }
        }
    }

    private suspend fun getSub(): List<Subscriber>{
        return db.subscriberDao().getSubscriber()
    }

    private suspend fun ensureCreated(){
        if(getSub().isEmpty()){
            db.subscriberDao().insertSubscriber(Subscriber(0, false))
        }
    }

    suspend fun getSubscriptionStatus(): Boolean{
        ensureCreated()
        // ensureCreated has just guaranteed the id-0 row, so first() has an element to return.
        val subscriber = db.subscriberDao().getSubscriber().first()
        return subscriber.isSubscriber
    }

    suspend fun setSubscriptionState(active: Boolean) {
        // first() throws NoSuchElementException if no row exists yet, so a getSubscriptionStatus
        // call must come before this.
        val subscriber = db.subscriberDao().getSubscriber().first()
        if (subscriber.isSubscriber != active){
            db.subscriberDao().updateSubscriber(subscriber.apply {
                isSubscriber = active
            })
        }
        // The messaging topic is updated on every call, even when the stored flag already matched.
        if(active){
            FirebaseMessaging.getInstance().subscribeToTopic(Constants.FIREBASE_BLOG_SUBSCRIBE_TOPIC)
        }else{
            FirebaseMessaging.getInstance().unsubscribeFromTopic(Constants.FIREBASE_BLOG_SUBSCRIBE_TOPIC)
        }
    }

    suspend fun increaseBlogViews(blog: Blog){
        _gCamatorApiService.increaseBlogView(blog.id)
    }
}
