/*
 * Room entity for one subscriber row, keyed by a caller-supplied id, with a flag defaulting to
 * false.
 */
package com.example.gcamatorv5.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "suscriber_table")
data class Subscriber(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,

    @ColumnInfo(name = "is_subscriber")
    var isSubscriber: Boolean = false
)
