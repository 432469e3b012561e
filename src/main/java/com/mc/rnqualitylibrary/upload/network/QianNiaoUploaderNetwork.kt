package com.mc.rnqualitylibrary.upload.network

import com.mc.rnqualitylibrary.upload.bean.qianniao.BaseResponse
import com.mc.rnqualitylibrary.upload.bean.qianniao.CommonParam
import com.mc.rnqualitylibrary.upload.bean.qianniao.UploadConfig
import com.mc.rnqualitylibrary.upload.bean.qianniao.UploadEvent
import com.mc.rnqualitylibrary.utils.LogHelper
import retrofit2.await

/**
 * QianNiao requests through QianNiaoService: the upload config, and one event posted to
 * api/report/app with the common params as query. A failed request answers code 0 with its error.
 */
object QianNiaoUploaderNetwork {

    private const val UPLOAD_PATH = "api/report/app"

    private fun service(): QianNiaoService = ServiceCreator.create(ServiceCreator.QianNiaoService)

    suspend fun refreshConfig(commonParams: CommonParam): BaseResponse<UploadConfig> = try {
        service().refreshConfig(commonParams.aid, commonParams.vud, System.currentTimeMillis().toString(), commonParams.sdk_ver).await()
    } catch (t: Throwable) {
        LogHelper.e("QianNiaoUploaderNetwork", "获取上报配置失败", t)
        BaseResponse(msg = t.message)
    }

    suspend fun upload(commonParams: CommonParam, event: UploadEvent): BaseResponse<Any> = try {
        val url = "${ServiceCreator.QIAN_NIAO_BASE_URL}$UPLOAD_PATH?aid=${commonParams.aid}&vud=${commonParams.vud}&sdk_ver=${commonParams.sdk_ver}"
        service().upload(url, event).await()
    } catch (t: Throwable) {
        LogHelper.e("QianNiaoUploaderNetwork", "上报事件失败", t)
        BaseResponse(msg = t.message)
    }
}
