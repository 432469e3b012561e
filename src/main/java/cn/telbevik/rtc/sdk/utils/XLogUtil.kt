/*
 * Sets up the Mars xlog appender, sends the SDK's logging through it, and uploads chosen days of
 * log files when asked. xLogInit opens the appender and registers a config listener that calls
 * uploadLogFile(). That function checks the stored trace ids and today's upload count, turns the
 * requested date range into yyyyMMdd day keys, and passes them to uploadLogInner, which zips the
 * matching files and posts them. XLOG_UPLOADED_TS and the KEY_XLOG_UPLOADED_TIMES preference are
 * the shared state that stops a trace id from being sent twice and caps uploads per day. xLogInit
 * must run before any logging or uploading, because it sets cachePath and installs the Xlog
 * implementation.
 */
package cn.telbevik.rtc.sdk.utils

import android.net.Uri
import android.os.Looper

import cn.telbevik.rtc.base.background
import cn.telbevik.rtc.base.getMimeType
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.utils.LogUtilKt.logE
import cn.telbevik.rtc.sdk.application
import cn.telbevik.rtc.sdk.net.router.Config
import cn.telbevik.rtc.sdk.net.router.ConfigKey
import cn.telbevik.rtc.sdk.net.router.Message

import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.MessageLite
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Passed to appenderOpen as its cache-days argument.
 */
private const val XLOG_CACHE_DAYS = 10
private const val XLOG_FILE_PREFIX = "IMSDK"
/**
 * Preference key whose stored value has the form "<yyyyMMdd>:<count>", the upload count for that
 * one day.
 */
private const val KEY_XLOG_UPLOADED_TIMES = "KEY_XLOG_UPLOADED_TIMES"
/**
 * Preference key holding a comma-separated list of trace ids that were uploaded successfully.
 */
private const val KEY_XLOG_UPLOADED_TS = "KEY_XLOG_UPLOADED_TS"
private const val XLOG_TAG = "MCIM_XLOG_TAG"
/**
 * Used both as the per-day upload cap in uploadLogFile() and as the number of request attempts in
 * uploadLogInner.
 */
private const val XLOG_UPLOAD_TIMES_LIMIT = 3

private const val PUB_KEY = "965bd9b1fa99ca2f0928ce142ad57a07f2cebefea9ce3d9d574dbb0003d4a53ef4c8d335fa5f30db9bc12362ab841b92f835f3ed76fbe8573ba430c5ef53da74"
var xLogUserId = ""
/**
 * In-memory copy of the uploaded trace id list. It is loaded in xLogInit, appended to after each
 * successful upload, and used as the lock in uploadLogFile().
 */
private val XLOG_UPLOADED_TS = StringBuilder()
private var cachePath = ""
/**
 * dateFormat builds the day keys used in xlog file names and in the upload counter, while
 * dateFormatConfig parses fromDate and toDate from the config.
 */
private val dateFormat = SimpleDateFormat("yyyyMMdd")
private val dateFormatConfig = SimpleDateFormat("yyyy-MM-dd")
private var xLogPrefix = ""
/**
 * Milliseconds in one day, added at each step when walking the requested date range.
 */
private const val dayTime = 1000 * 60 * 60 * 24

fun xLogInit() {
    // Both native libraries must be loaded before the first Xlog call below.
    System.loadLibrary("c++_shared")
    System.loadLibrary("marsxlog")

    val cacheDir = application().getExternalFilesDir("xlog")?.absolutePath.toString()

    // uploadLogInner looks for day files under cachePath, not under logDir.
    cachePath = "$cacheDir/cache"
    val logDir = cacheDir
    // Restores the persisted trace id list, so a trace id sent before a restart is still treated
    // as uploaded.
    XLOG_UPLOADED_TS.append(SPUtils.getValue(KEY_XLOG_UPLOADED_TS, ""))
    // Opens an async appender at all levels with the given file prefix, and passes PUB_KEY as the
    // public-key argument.
    Xlog.appenderOpen(
        Xlog.LEVEL_ALL,
        Xlog.AppenderModeAsync,
        cachePath,
        logDir,
        XLOG_FILE_PREFIX,
        XLOG_CACHE_DAYS,
        PUB_KEY
    )
    Xlog.setConsoleLogOpen(true)
    Log.setLogImp(Xlog())
    // Every config change triggers an upload check, and uploadLogFile() decides whether anything
    // is due.
    Config.registerConfigListener {
        uploadLogFile()
    }
}

/**
 * Flushes, collects the existing non-empty file for each day key, zips them into one archive and
 * posts it as a multipart form. On success it records the trace id and raises today's upload
 * counter.
 */
private fun uploadLogInner(
    set: Set<String>,
    uploadLog: UploadLog,
    traceId: String
) {
    // Flushing the appender synchronously pushes buffered entries to disk before the files are
    // chosen, so the files hold recent lines by the time they are zipped.
    Log.appenderFlush(true)
    val files = mutableMapOf<String, File>()
    set.forEach {
        // Each key maps to a file named "IMSDK_<yyyyMMdd>.xlog". Days with a missing or empty file
        // are skipped, so the archive can hold fewer days than requested.
        val file = File("$cachePath/${XLOG_FILE_PREFIX}_${it}.xlog")
        if (file.exists() && file.isFile && file.length() > 0) {
            files[it] = file
        }
    }
    typedLog(LogType.FileUpload, "xlog files to upload \n$uploadLog \n$files")
    if (files.isNotEmpty()) {
        // The archive is written to the same path on every upload, replacing the previous one.
        val zipFile = File("$cachePath/xlogs.zip")
        zipFilesToOutputStream(files.values.toList(), zipFile)
        // A missing or empty archive ends the upload without a request.
        if (!zipFile.exists() || !zipFile.isFile || zipFile.length() == 0L) {
            typedLog(
                LogType.FileUpload,
                "xlog files compress fail , ${zipFile.exists()}  ${zipFile.isFile}   ${zipFile.length()}"
            )
            return
        }
        val client = OkHttpClient()
        val uri = Uri.parse(zipFile.absolutePath)
        val mediaType = uri.getMimeType(application()).toMediaTypeOrNull()
        typedLog(
            LogType.FileUpload,
            "xlog upload already times ${SPUtils.getValue(KEY_XLOG_UPLOADED_TIMES, "")} zipped file $mediaType " +
                " size  ${zipFile.length() / 1024.0 / 1024} \n${zipFile.absolutePath}\n"
        )
        // The same request object is reused for every retry attempt.
        val fileRequest = RequestBody.create(mediaType, zipFile)

        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("traceId", uploadLog.traceId)
            .addFormDataPart("userId", IMSDK.username)
            .addFormDataPart("deviceId", SystemUtil.INSTANCE.deviceId)
            .addFormDataPart("Platform", "Android")
            .addFormDataPart("file", zipFile.name, fileRequest)
            .build()

        val serverUrl = IMSDK.serverEnv.url

        val uploadRequest: Request = Request.Builder()
            .url("$serverUrl/public/file/uploadAppLog")
            .header("X-User-Name", IMSDK.username)
            .header("X-Auth-Token", IMSDK.token)
            .post(requestBody)
            .build()

        // The loop ends at the break whether or not ret is 1. Only an exception thrown while
        // calling, reading or parsing leads to another attempt, and there are at most three
        // attempts.
        for (i in 0 until XLOG_UPLOAD_TIMES_LIMIT) {
            var reader: Reader? = null
            try {
                val response = client.newCall(uploadRequest).execute()
                reader = response.body?.charStream()
                val resultString = reader?.readText()
                typedLog(LogType.FileUpload, "xlog upload result \n$resultString")
                val resultJson = JSONObject(resultString)

                if (resultJson.optInt("ret") == 1) {
                    // The trailing comma keeps entries apart in the stored list.
                    XLOG_UPLOADED_TS.append(traceId).append(",")
                    SPUtils.setValue(KEY_XLOG_UPLOADED_TS, XLOG_UPLOADED_TS.toString())
                    val previousTimes = SPUtils.getValue(KEY_XLOG_UPLOADED_TIMES, "")
                    val date = dateFormat.format(Date())
                    SPUtils.setValue(
                        KEY_XLOG_UPLOADED_TIMES,
                        "$date:" + if (previousTimes.contains(date)) {
                            // For example, a stored "<today>:2" becomes "<today>:3". A value left
                            // from another day is replaced by "<today>:1".
                            val times = previousTimes.split(":")[1]
                            times.toInt() + 1
                        } else {
                            1
                        }
                    )
                }
                break
            } catch (e: Exception) {
                logE(e)
                typedLog(LogType.FileUpload, "xlog upload fail")
            } finally {
                // The response reader is closed after every attempt, whether it succeeded or
                // failed.
                reader?.close()
            }
        }
    }
}

/**
 * Uploads the given range without the trace-id and daily-limit checks that uploadLogFile() makes.
 * On the main thread the work moves to background; otherwise it runs on the calling thread.
 */
fun uploadLogFile(uploadLog: UploadLog) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        val traceId = uploadLog.traceId
        val from = dateFormatConfig.parse(uploadLog.fromDate).time
        val to = dateFormatConfig.parse(uploadLog.toDate).time

        val set = mutableSetOf<String>()
        var l = from
        // Both ends are included: a fromDate one day before toDate gives two keys, and fromDate
        // after toDate gives none.
        while (l <= to) {
            val date = dateFormat.format(l)
            set.add(date)
            l += dayTime
        }
        typedLog(LogType.FileUpload, "log dates want to upload $set")
        if (set.isNotEmpty()) uploadLogInner(set, uploadLog, traceId)
    } else {
        background {
            val traceId = uploadLog.traceId
            val from = dateFormatConfig.parse(uploadLog.fromDate).time
            val to = dateFormatConfig.parse(uploadLog.toDate).time

            val set = mutableSetOf<String>()
            var l = from
            while (l <= to) {
                val date = dateFormat.format(l)
                set.add(date)
                l += dayTime
            }
            typedLog(LogType.FileUpload, "log dates want to upload $set")
            if (set.isNotEmpty()) uploadLogInner(set, uploadLog, traceId)
        }
    }
}

fun uploadLogFile() {
    // Nothing happens when the uploadLog setting is absent. The lock serializes concurrent calls,
    // and the upload itself runs while the lock is held.
    Config.getSetting(ConfigKey.uploadLog)?.value?.let {
        synchronized(XLOG_UPLOADED_TS) {
            val uploadLog = Message.gson.fromJson(it, UploadLog::class.java)
            val traceId = uploadLog.traceId
            // This is a substring check against the comma-separated list of uploaded trace ids.
            if (XLOG_UPLOADED_TS.contains(traceId)) {
                typedLog(LogType.FileUpload, "xlog ts have uploaded $it")
                return
            }
            val previousTimes = SPUtils.getValue(KEY_XLOG_UPLOADED_TIMES, "")
            val date = dateFormat.format(Date())
            // A counter left from an earlier day is cleared, so the first successful upload today
            // stores a count of 1.
            if (previousTimes.contains(date)) {
                val times = previousTimes.split(":")[1]
                // Once today's count reaches 3, further requests are logged and ignored until the
                // date changes.
                if (times.toInt() >= XLOG_UPLOAD_TIMES_LIMIT) {
                    typedLog(
                        LogType.FileUpload,
                        "xlog have uploaded $times times today \n$it"
                    )
                    return
                }
            } else {
                SPUtils.setValue(KEY_XLOG_UPLOADED_TIMES, "")
            }
            var from = dateFormatConfig.parse(uploadLog.fromDate).time
            val to = dateFormatConfig.parse(uploadLog.toDate).time

            val set = mutableSetOf<String>()
            while (from <= to) {
                val dateTime = dateFormat.format(from)
                set.add(dateTime)
                from += dayTime
            }
            typedLog(LogType.FileUpload, "log dates want to upload $set")
            if (set.isNotEmpty()) uploadLogInner(set, uploadLog, traceId)
        }
    }
}

/**
 * Returns "" for null. If toString() throws, it calls MessageLiteToString.toString(MessageLite,
 * String) by reflection with a class label, and if that fails too it returns a fixed error text.
 */
fun pb2String(lite: GeneratedMessageLite<*, *>?): String {
    if (lite == null) return ""
    return try {
        lite.toString()
    } catch (e: Throwable) {
        xLogE(e)
        try {
            val declaredMethod = Class.forName("com.google.protobuf.MessageLiteToString")
                .getDeclaredMethod(
                    "toString", MessageLite::class.java, String::class.java
                )
            declaredMethod.isAccessible = true
            val invoke = declaredMethod.invoke(null, lite, "hash code error ${lite::class.java}")

            "$invoke"
        } catch (e: Throwable) {
            xLogE(e)
            try {
                "pb toString error class ${lite::class.java}"
            } catch (e: Throwable) {
                xLogE(e)
                "pb toString error"
            }
        }
    }
}

/**
 * The device and app part is built once and cached, while xLogUserId is appended on every call, so
 * a changed user id shows up in later lines.
 */
private fun getXLogPrefix(): String {
    with(StringBuilder()) {
        if (xLogPrefix.isEmpty()) {
            xLogPrefix = "Android_${SystemUtil.INSTANCE.systemVersion}===>" +
                "${SystemUtil.INSTANCE.appName}_${SystemUtil.INSTANCE.appVersionName}===>" +
                "IM_SDK_2.3.12===>DeviceId_${SystemUtil.INSTANCE.deviceId}===>UID_"
        }
        append(xLogPrefix)
            .append(xLogUserId)
            .append("===>")
        return toString()
    }
}

private fun logInner(logLevel: LogLevel, log: Any) {
    val prefix = getXLogPrefix()
    val sb = StringBuilder()
    sb.append(prefix).append("\n")
    // A Throwable is logged as its full stack trace text, and any other value through its string
    // form.
    val logStr = when (log) {
        is Throwable -> {
            val writer = StringWriter()
            log.printStackTrace(PrintWriter(writer))
            writer
        }
        else -> log
    }

    sb.append(logStr)
    val str = sb.toString()

    val logCall: (String) -> Unit = when (logLevel) {
        LogLevel.V -> { littleLog: String -> Log.v(XLOG_TAG, littleLog) }
        LogLevel.D -> { littleLog: String -> Log.d(XLOG_TAG, littleLog) }
        LogLevel.I -> { littleLog: String -> Log.i(XLOG_TAG, littleLog) }
        LogLevel.W -> { littleLog: String -> Log.w(XLOG_TAG, littleLog) }
        LogLevel.E -> { littleLog: String -> Log.e(XLOG_TAG, littleLog) }
    }
    val maxLength = 1800
    // Long messages are written in chunks of at most maxLength characters
    synchronized(XLOG_TAG) {
        var index = 0
        while (true) {
            val end = index + maxLength
            val preStr = if (index == 0) "" else "\n"
            if (end >= str.length) {
                logCall("$preStr${str.substring(index, str.length)}")
                return
            }
            logCall("$preStr${str.substring(index, end)}")
            index = end
        }
    }
}

fun xLogE(log: Any) {
    logInner(LogLevel.E, log)
}
fun xLogI(log: Any) {
    logInner(LogLevel.I, log)
}
fun xLogV(log: Any) {
    logInner(LogLevel.V, log)
}
fun xLogW(log: Any) {
    logInner(LogLevel.W, log)
}

/**
 * Always writes at error level, with the type name on its own first line.
 */
fun typedLog(type: LogType, log: Any?) {
    xLogE("${type.name}\n$log")
}

/**
 * Each file becomes one entry named after the file, compressed at the highest level.
 */
private fun zipFilesToOutputStream(files: List<java.io.File>, zipFile: java.io.File) {
    val zipOut = ZipOutputStream(BufferedOutputStream(zipFile.outputStream()))
    zipOut.setLevel(Deflater.BEST_COMPRESSION)
    for (i in files.indices) {
        compressFile(files[i], zipOut)
    }
    zipOut.close()
}

private fun compressFile(file: java.io.File, zipOut: ZipOutputStream) {
    val fi = FileInputStream(file)
    val origin = BufferedInputStream(fi, 512)
    val entry = ZipEntry(file.name)
    zipOut.putNextEntry(entry)
    var count: Int
    val data = ByteArray(512)
    // Copies the file in 512-byte blocks until read returns -1.
    while (origin.read(data).also { count = it } != -1) {
        zipOut.write(data, 0, count)
    }
    origin.close()
    zipOut.closeEntry()
}

fun xLogFlush() {
    // Non-blocking flush, unlike the synchronous flush done before an upload.
    Log.appenderFlush(false)
}
