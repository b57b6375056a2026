/*
 * Room accessor for the subscriber table; update and delete match rows by primary key.
 */
package com.example.gcamatorv5.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.example.gcamatorv5.room.model.Subscriber

@Dao
interface SubscriberDao {
    @Insert
    fun insertSubscriber(subscriber: Subscriber)

    @Update
    fun updateSubscriber(subscriber: Subscriber)

    @Delete
    fun deleteSubscriber(subscriber: Subscriber)

    /**
     * Matches only the row with id 0, so the list holds zero or one entries.
     */
    @Query("SELECT * FROM suscriber_table WHERE id = 0")
    fun getSubscriber(): List<Subscriber>
}
