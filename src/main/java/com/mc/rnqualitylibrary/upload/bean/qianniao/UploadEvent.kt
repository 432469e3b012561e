package com.mc.rnqualitylibrary.upload.bean.qianniao

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * 单条事件结构
 */
data class UploadEvent(
    // 基础与标识
    val log_src: String = "rnsdk",   // RN端写死rnsdk
    val sdk_ver: String = "1.0.0",   // RN端写死此版本号
    @SerializedName("net") val r_net: String,
    val rate: Int,
    @SerializedName("type") val evt: String,

    val mode: String? = Build.MODEL,
    val sys_ver: String? = "Android ${Build.VERSION.RELEASE}",
    val platform: String= "Android" , //RN侧写为Android
    @SerializedName("uid") val duid: String,
    val aid: String,

    val w_tm: Long = System.currentTimeMillis(),             // 监控时间值

    // 界面与业务
    @SerializedName("w_url") val page: String? = null,
    @SerializedName("w_emsg") val r_errmsg: String? = null,
    @SerializedName("w_eurl") val r_errtype: String? = null,
    @SerializedName("w_estack") val r_errstack: List<ErrorStackFrame>? = null,
    @SerializedName("app_ver") val vrn: String? = null,

    @SerializedName("w_status") val r_rcode: Int? = null,
    val w_dur: Long? = null,
    @SerializedName("w_apiurl") val api: String? = null,

    // 性能
    val r_load: Long? = null,
    val r_render: Long? = null,
    val r_entm: Double? = null,
    val r_stream: Double? = null,
    val r_cpua: Double? = null,
    val r_cpum: Double? = null,
    val r_fpsa: Double? = null,
    val r_fpsm: Int? = null,
    val r_rama: Double? = null,
    val r_ramm: Double? = null,
    val r_tps: Long? = null,
    val r_res: Long? = null,

    val r_bty: Int? = null,
    val r_byte: Double? = null,

    val r_blaunch: Long? = null,
    val r_launch: Long? = null
)
