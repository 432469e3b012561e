/*
 * Room table holding one row of profile data per user, keyed by username.
 */
package cn.telbevik.rtc.sdk.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Without a tableName argument, Room names the table after the class.
 */
@Entity
data class UserEntity (
    @PrimaryKey
    val username: String,
    val name: String,
    val userAvatarUrl: String,
    val userSex: Int,
)
