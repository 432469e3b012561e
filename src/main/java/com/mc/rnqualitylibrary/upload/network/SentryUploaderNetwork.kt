package com.mc.rnqualitylibrary.upload.network

import com.mc.rnqualitylibrary.upload.SentryUploader
import com.mc.rnqualitylibrary.upload.bean.sentry.Event
import com.mc.rnqualitylibrary.utils.LogHelper
import retrofit2.await

/**
 * Posts an event to the store API of the DSN's project (api/<project>/store/), authenticated
 * with the DSN's key; the body is gzipped by the Sentry client. Null when it fails.
 */
object SentryUploaderNetwork {

    suspend fun upload(event: Event): Any? = try {
        val headers = mapOf(
            "X-Sentry-Auth" to "Sentry sentry_version=7, sentry_client=rnquality/1.0.0, sentry_key=${SentryUploader.getDsn()}",
            "Content-Encoding" to "gzip"
        )
        ServiceCreator.create<SentryService>(ServiceCreator.SentryService)
            .upload("api/${SentryUploader.getAppId()}/store/", headers, event).await()
    } catch (t: Throwable) {
        LogHelper.e("SentryUploaderNetwork", "上报Sentry事件失败", t)
        null
    }
}
