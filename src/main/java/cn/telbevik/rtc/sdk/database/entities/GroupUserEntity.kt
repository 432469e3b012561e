package cn.telbevik.rtc.sdk.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id joins group and user ids so the same user can appear once in each group.
 */
@Entity
data class GroupUserEntity(
    @PrimaryKey
    val id:String,//数据库唯一id  groupId + userId_
    val gId:String,//关联群组id
    val username:String,//群成员userId
    val identity:String,//群身份
    val name:String,//管理员姓名
    val userAvatarUrl:String,//用户头像 userAvatarUrl
    val userSex:Int,// 	性别
    val nickName: String,//群昵称
    val mute:Int,//群禁言身份
)
