/*
 * Compresses every outgoing request body with gzip as an OkHttp interceptor. intercept rebuilds
 * the request with the same method and the body wrapped by gzip, then passes it on; the wrapper
 * keeps the original content type and compresses while OkHttp writes it.
 */
package com.mc.rnqualitylibrary.upload.network

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import java.io.IOException

class AcceptGzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequestBuilder: Request.Builder = chain.request().newBuilder()
        // The request must carry a body: the !! makes a bodyless request, such as a GET, fail
        // here.
        val originRequest = originRequestBuilder.method(
            chain.request().method,
            gzip(chain.request().body!!)
        ).build()
        return chain.proceed(originRequest)
    }

    private fun gzip(body: RequestBody): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return body.contentType()
            }

            // Compressed size is not known in advance
            override fun contentLength(): Long {
                // A length of -1 makes OkHttp send the body without a Content-Length header.
                return -1
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                val gzipSink = GzipSink(sink).buffer()
                body.writeTo(gzipSink)
                // Closing writes the gzip trailer; without it the receiver gets a truncated
                // stream.
                gzipSink.close()
            }
        }
    }
}
