/*
 * Declares the Room database at schema version 1, holding only the Subscriber table and exposing
 * its DAO.
 */
package com.example.gcamatorv5.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.gcamatorv5.room.model.Subscriber

@Database(entities = arrayOf(Subscriber::class), version = 1, exportSchema = false)
abstract class GCamatorDatabase : RoomDatabase() {
    abstract fun subscriberDao(): SubscriberDao
}
