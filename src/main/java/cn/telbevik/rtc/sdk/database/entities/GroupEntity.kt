/*
 * Room row for one group keyed by gId, with name, avatar, member total and limit, and timestamps.
 */
package cn.telbevik.rtc.sdk.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GroupEntity(
    @PrimaryKey val gId:String,
    val gname:String,
    val identity:String,
    val guid:String,
    val gavatar:String,
    val total:Int,
    val limit:Int,
    val createTime:Long,
    val msgOnoff:Int,
    val updateTime:Long,
)
