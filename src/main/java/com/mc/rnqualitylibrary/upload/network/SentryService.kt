/*
 * Declares one Retrofit call that posts a Sentry Event to a per-call URL with caller-supplied
 * headers, parsing the response loosely as Any.
 */
package com.mc.rnqualitylibrary.upload.network

import com.mc.rnqualitylibrary.upload.bean.sentry.Event
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface SentryService {
    @POST
    fun upload(@Url url: String, @HeaderMap headers: Map<String, String>, @Body event: Event): Call<Any>
}
