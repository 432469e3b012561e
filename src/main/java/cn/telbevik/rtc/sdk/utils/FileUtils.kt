package cn.telbevik.rtc.sdk.utils

import android.net.Uri
import cn.telbevik.rtc.base.getMimeType
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.application
import com.telbevik.pop_mobile.StorageUtils
import java.io.File
import java.io.Reader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

object FileUtils {

    /**
     * Uploads the file as multipart form field "file" and returns the server's "furl", or null
     * after three failed tries.
     */
    fun uploadFile(file: File): String? {
        val client = OkHttpClient()
        // The MIME type is guessed from the path; parse may yield null and the body is then
        // sent untyped.
        val mediaType = Uri.parse(file.absolutePath).getMimeType(application()).toMediaTypeOrNull()
        // The size is logged in MiB: a file of 1048576 bytes logs 1.0.
        typedLog(LogType.FileUpload, "upload attachment $mediaType  size  ${file.length().toDouble() / 1024 / 1024} \n${file.absolutePath}\n")
        val source = file.asRequestBody(mediaType)

        val fileRq = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, source)
            .build()

        val request = Request.Builder()
            .header("X-User-Name", IMSDK.username)
            .header("X-Auth-Token", IMSDK.token)
            .url(IMSDK.serverEnv.url + "/public/file/uploadimg")
            .post(fileRq)
            .build()
        // Up to three attempts; an exception or a response whose ret is not 1 moves on to the
        // next try.
        var count = 0
        while (count < 3) {
            count++
            var body: Reader? = null
            try {
                body = client.newCall(request).execute().body?.charStream()
                val readText = body?.readText()
                typedLog(LogType.FileUpload, "upload attachment result = $readText")
                // A null or non-JSON body throws here and counts as a failed attempt.
                val jsonObject = JSONObject(readText)
                if (jsonObject.optInt("ret") == 1) {
                    return jsonObject.optJSONObject("data")?.optString("furl")
                }
            } catch (e: Exception) {
                typedLog(LogType.FileUpload, "upload attachment fail $e $mediaType  size  ${file.length().toDouble() / 1024 / 1024} \n${file.absolutePath}\n")
                xLogE(e)
            } finally {
                body?.close()
            }
        }
        return null
    }

    /**
     * Uses external cache when storage is mounted, otherwise internal cache, and creates the dir
     * if it is absent.
     */
    private fun getAppCacheDir(): File {
        //====获取SD卡路径代码====
        val cachePath = if ("mounted" == StorageUtils.getStorageState() && StorageUtils.getStorageDirectory().exists()) {
            IMSDK.application.externalCacheDir!!.absolutePath //获取外部存储/sdcard等的cache目录
        } else { //外部存储不可用
            IMSDK.application.cacheDir.absolutePath //获取根目录的cache目录
        }
        val cacheFile = File(cachePath)
        if (!cacheFile.exists()) {
            cacheFile.mkdirs()
        }
        return cacheFile
    }

    /**
     * mkdir makes only the last level, and the parent is made just before.
     */
    fun getAppCacheDir(dir: CacheDir): File {
        val fileDir = File(getAppCacheDir().absolutePath, dir.name)
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        return fileDir
    }
}
