/*
 * Builds per-CacheDir folders under the app cache and posts files as a multipart form.
 * getAppCacheDir prefers the external cache and creates any folder that is missing. uploadFile
 * adds each param as a form field and each existing regular file as a part named "file", typed
 * through getMimeType. It then runs the request synchronously and returns the response text, or
 * null after a failure.
 */
package cn.telbevik.rtc.base

import android.os.Environment
import android.os.SystemClock
import androidx.core.net.toUri
import cn.telbevik.rtc.sdk.utils.CacheDir
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.telbevik.pop_mobile.MethodInvoker
import java.io.File
import java.io.IOException
import java.io.Reader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object FileUtil {


    fun getAppCacheDir(dir: CacheDir): File {
        return File(getAppCacheDir().absolutePath, dir.name).also {
            if (!it.exists()) it.mkdir()
        }
    }

    private fun getAppCacheDir(): File {
        // The external cache dir is used only when external storage is mounted and its directory
        // exists. Otherwise the internal cache dir is used.
        val path = if (Environment.MEDIA_MOUNTED == MethodInvoker.externalStorageState() && MethodInvoker.externalStorageDirectory().exists()) {
            RtcBase.application.externalCacheDir!!.absolutePath
        } else {
            RtcBase.application.cacheDir.absolutePath
        }
        return File(path).also {
            if (!it.exists()) it.mkdirs()
        }
    }

    @Throws(IOException::class)
    fun uploadFile(url: String, files: List<File>?, param: MutableMap<String, String>? = null): String? {
        // logs requests and responses at BASIC level, tagged "Request" / "Response"
        val interceptor = LoggingInterceptor.Builder()
            .setLevel(Level.BASIC)
            .log(4)
            .request("Request")
            .response("Response")
            .build()
        val client: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor) //添加拦截器
            .build()
        var reader: Reader? = null
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        param?.forEach { (k, v) ->
            builder.addFormDataPart(k, v)
        }
        files?.forEach { file ->
            if (file.exists()) {
                if (file.isFile) {
                    // An absolute path has no scheme, so the type comes from its extension. An
                    // unknown extension becomes application/octet-stream.
                    val type = file.absolutePath.toUri().getMimeType(RtcBase.application).toMediaType()
                    // The size is logged in MiB; for example, 1572864 bytes logs 1.5.
                    RtcXLogUtil.logE(
                        "upload attachment $type  size  ${file.length() / 1024.0 / 1024}" +
                                " \n${file.absolutePath}\n"
                    )
                    //构造body
                    val body = RequestBody.create(type, file)
                    builder.addFormDataPart("file", file.name, body)
                }
            }
        }
        val body = builder.build()
        //获取请求
        val request = Request.Builder().url(url).post(body).build()
        try {
            // This is a blocking network call, so it must run off the main thread. Any exception
            // is logged, then the thread sleeps 30 seconds and the method returns null.
            val execute = client.newCall(request).execute()
            reader = execute.body?.charStream()
            val text = reader?.readText()
            reader?.close()
            RtcXLogUtil.logE("$url upload attachment with params $param\nresult = $text")
            return text
        } catch (e: Exception) {
            RtcXLogUtil.logE("upload attachment fail $files\n")
            RtcXLogUtil.logE(e)
            SystemClock.sleep(30 * 1000L)
        } finally {
            reader?.close()
        }
        return null
    }
}
