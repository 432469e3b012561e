/*
 * Wraps an update response: ret, msg and errCode travel alongside a DataBean that nests one hotfix
 * bean and one update bean.
 */
package com.misalia.update.bean

data class MCUpdateResponseBean(
    val `data`: DataBean,
    val ret: Int,
    val msg:String,
    val errCode:Int
){


    /**
     * 热修及更新相关数据
     */
    data class DataBean(
        val hotfix: MCAppHotFixBean,
        val update: MCAppUpdateBean
    )
}
