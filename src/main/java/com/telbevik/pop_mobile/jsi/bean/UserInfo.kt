package com.telbevik.pop_mobile.jsi.bean

/**
 * All fields are mutable with empty-string defaults, so a missing required value shows up as empty
 * text rather than an error; businessSource defaults to "pop_mobile".
 */
data class UserInfo(
    //用户id -> 商户id
    var id: String = "", //必填
    var name: String = "",//必填 用户名称 (用户登录能唯一识别用户的名字 如果没有传空字符串)
    var tickets: String = "",//必填 用于cookie合成的字符串（api的cookie）
    var token: String = "",//必填 用于webview鉴权的pop_token
    var cityId: String = "",//必填
    var authUserId: String = "",//如“110101”（字符串）
    var passportId: String = "",//必填 登录人Id
    var businessSource: String ="pop_mobile",//pop_mobile
)
