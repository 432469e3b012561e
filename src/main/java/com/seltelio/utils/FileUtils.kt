/*
 * Groups file helpers: recursive directory deletion, truncating a file to empty, deleting single
 * files, guessing a MIME type from a Uri, and a blocking multipart upload with retries. uploadFile
 * ties them together: it builds form fields from postExtend, then adds one part for each existing
 * file, typed through getMimeType. It then posts the same request up to three times. Most helpers
 * swallow their exceptions and report failure only through a return value or the log.
 */
package com.seltelio.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Reader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Description: 文件操作类
 */
object FileUtils {

    /**
     * 上传图片长度限制（1M）
     */
    private const val IMAGE_MAX_SIZE = 1024 * 1024

    fun deleteDir(path: String?) {
        //将封装的路径转换为File文件路径
        val file = File(path)
        //调用删除文件的方法
        deleteDirWithFile(file)
    }

    /**
     * Deletion goes depth first: files first, then subdirectories, then the directory itself.
     * File.delete only removes an empty directory, so the directory is removed only if every child
     * was deleted. Failed deletes and exceptions are silently ignored.
     */
    private fun deleteDirWithFile(file: File?) {
        try {
            if (file == null || !file.exists() || !file.isDirectory) {
                return
            }
            //获取根目录下的所有文件以及文件夹(数组）
            for (f in file.listFiles()) {
                //当为文件时直接删除
                if (f.isFile) {
                    f.delete()
                    //当为文件夹时就再次调用此方法“递归”
                } else if (f.isDirectory) {
                    deleteDirWithFile(f)
                }
            }
            //删除目录
            file.delete()
        } catch (e: Exception) {
        }
    }

    /**
     * Opening a FileWriter without append truncates the file to zero bytes, so the file is emptied
     * even though nothing is written. The code only acts on an existing regular file.
     */
    fun clearFileInfo(dirPath: String?, fileName: String?) {
        try {
            //创建文件对象
            val file = File(dirPath, fileName)
            //如果文件不存在跳过
            if (file.exists() && file.isFile) {
                //文件输出流，清空文件
                val fileWriter = FileWriter(file)
                //将内容清空
                fileWriter.write("")
                //刷新文件缓冲
                fileWriter.flush()
                //关闭文件流
                fileWriter.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * 删除日志文件
     * @param filePath  全路径
     */
    fun deleteLogFile(filePath: String?): Boolean {
        // Returns true only when an existing regular file was actually deleted; missing paths and
        // directories give false.
        var flag = false
        // 路径为文件且不为空则进行删除
        try {
            val file = File(filePath)
            if (file.exists() && file.isFile) {
                flag = file.delete()
            }
        } catch (e: Exception) {
        }
        return flag
    }

    /**
     * 删除日志文件
     * @param dirPath  目录
     * @param fileName  文件名
     */
    fun deleteLogFile(dirPath: String?, fileName: String?): Boolean {
        var flag = false
        // 路径为文件且不为空则进行删除
        try {
            // With a null dirPath, File resolves fileName on its own, the same as File(fileName).
            val file = File(dirPath, fileName)
            if (file.exists() && file.isFile) {
                flag = file.delete()
            }
        } catch (e: Exception) {
        }
        return flag
    }

    /**
     * 获取文件的mimeType
     */
    fun Uri.getMimeType(context: Context): String {
        var mType = "application/octet-stream"
        // For a content Uri, a null result from the resolver yields an empty string rather than
        // the octet-stream default.
        if (ContentResolver.SCHEME_CONTENT == scheme) { //Content Uri
            val cr = context.contentResolver
            mType = cr?.getType(this) ?: ""
            return mType
        } else { //File Uri
            var fileName: String? = null
            val uriString = toString()
            // The extension is taken after the last dot in the whole Uri string. For example,
            // "/sdcard/a/photo.JPG" gives "jpg", which MimeTypeMap maps to "image/jpeg". With no
            // dot, or a dot only at index 0, the default is kept.
            val index = uriString.lastIndexOf('.')
            if (index > 0) {
                fileName = toString().substring(index + 1)
            }
            if (fileName != null) {
                val mime: MimeTypeMap = MimeTypeMap.getSingleton()
                val type: String? = mime.getMimeTypeFromExtension(fileName.lowercase())
                mType = type ?: mType
            }
        }
        return mType
    }

    /**
     * The call is synchronous (execute plus sleep), so it must run off the main thread. It returns
     * the response body text, or null.
     */
    fun uploadFile(
        context: Context,
        url: String,
        param: Map<String, File>?,
        postExtend: Map<String, String>? = null,
        resultKey: String = "ret"
    ): String? {
        // A new client per call; BASIC level logging writes only request lines and response
        // status through SeltelioLogUtils.
        val client = OkHttpClient.Builder()
            .addInterceptor(
                HttpLoggingInterceptor { message ->
                    SeltelioLogUtils.e(message)
                }.setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .build()


        // Text fields come before the file parts. Files that do not exist, or are not regular
        // files, are skipped without any notice.
        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        postExtend?.let {
            for (entry in postExtend) {
                requestBodyBuilder.addFormDataPart(entry.key, entry.value)
            }
        }
        param?.let {
            for (entry in param) {
                val file = entry.value
                if (file.exists() && file.isFile) {
                    // An absolute path has no scheme, so getMimeType always takes its extension
                    // branch here.
                    val uri = Uri.parse(file.absolutePath)
                    val type = uri.getMimeType(context)
                    val mediaType = type.toMediaType()
                    // The size is logged in MiB; for example, 1572864 bytes gives 1.5.
                    SeltelioLogUtils.i("upload attachment ${mediaType} " + " size " + " ${file.length() / 1024.0 / 1024} "
                                + "\n" + file.absolutePath + "\n")
                    val requestBody = RequestBody.create(mediaType, file)
                    requestBodyBuilder.addFormDataPart(entry.key, file.name, requestBody)
                }
            }
        }

        // The request is built once and reused on each attempt.
        val requestBody = requestBodyBuilder.build()
        val request: Request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()
        var reader: Reader? = null
        var index = 0
        // 最多尝试3次，失败后等待30秒再重试
        while (index++ < 3) {
            try {
                val call = client.newCall(request)
                val response = call.execute()
                // With no response body, result is null and null is returned.
                reader = response.body?.charStream()
                val result = reader?.let { it.readText() }
                reader?.close()
                SeltelioLogUtils.i("$url upload attachment with params $postExtend\n" +
                            "result = $result"
                )
                return result
            } catch (e: java.lang.Exception) {
                SeltelioLogUtils.i("upload attachment fail $param" + "\n")
                SeltelioLogUtils.e("e:", e)
                SystemClock.sleep(30 * 1000)
            } finally {
                // Calling close on a reader that is already closed has no effect, so closing it
                // here again is harmless.
                reader?.close()
            }
        }

        // The method reaches this point only after all three attempts have thrown.
        return null;
    }

}
