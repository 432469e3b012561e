/*
 * Packs one log file into a nested zip and posts it, with optional feedback text, to a server,
 * then reports the result on the main thread. startUploadInfo drives the flow: it calls
 * getLogZip4jFile to build the archive, passes the file map and body fields to
 * FileUtils.uploadFile, and reads the reply with Gson. getLogZip4jFile calls zip4j twice, first
 * with a password and then with an empty one, so the uploaded file is a plain zip holding an
 * AES-encrypted zip. background, ui and startUploadInfo all choose a thread by comparing the main
 * Looper with the current one.
 */
package com.seltelio.base

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import com.seltelio.bean.SeltelioConfigBean
import com.seltelio.utils.FileUtils
import com.google.gson.GsonBuilder
import com.telbevik.networkmodule.converter.GsonTypeFit
import com.seltelio.utils.SeltelioLogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.UUID
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * The four constructor fields all default to null, and none of the companion's methods read them.
 */
data class SeltelioUpload(
    val appName: String? = null,
    val moduleName: String? = null,
    val uID: String? = null,
    val logContent: Any? = null
) {

    companion object {
        /**
         * Passed as the last argument of every FileUtils.uploadFile call below; its effect is
         * decided inside FileUtils.
         */
        private const val defaultHash = "code"

        /**
         * 根据指定pattern格式获取时间字符串：如"yyyy-MM-dd HH:mm:ss"
         *
         * @param pattern 格式
         * @return String 时间字符串
         */
        private fun getCurrentTime(pattern: String): String {
            // A new SimpleDateFormat is built on each call, using the device's default locale.
            val sdf = SimpleDateFormat(pattern)
            return sdf.format(Date(System.currentTimeMillis()))
        }

        /**
         * Returns null when the file is missing, not a regular file, or zero bytes long, or when
         * logPath is null. For logPath "/data/logs" and logName "app.log" the result is
         * "/data/logs/<uuid>_UnFile.zip", which holds "<uuid>_encryptionFile.zip", which in turn
         * holds app.log.
         */
        fun getLogZip4jFile(logPath: String?, logName: String?): File? {
            val file = File(logPath, logName)
            if (file.exists() && file.isFile && file.length() > 0) {
                // Both archive names share one random UUID, so each call writes new files instead
                // of reusing ones left by an earlier upload.
                val uuid = UUID.randomUUID().toString()
                val newZipFileName1 = "${uuid}_encryptionFile.zip"
                val newZipFileName2 = "${uuid}_UnFile.zip"
                return logPath?.let {
                    // 先加密压缩，再用不加密的压缩包包一层，删除中间的加密包
                    val encryptedZip = zip4j(it, newZipFileName1, file, "ZIP_PASSWORD_PLACEHOLDER")
                    // The empty password makes zip4j skip its encryption branch, so this outer
                    // layer is a plain DEFLATE zip.
                    val outerZip = zip4j(it, newZipFileName2, encryptedZip, "")
                    // The inner archive is deleted only after it has been copied into the outer
                    // one; moving this line above the second zip4j call would leave nothing to
                    // wrap.
                    FileUtils.deleteLogFile(it, encryptedZip.name)
                    outerZip

                }
            }
            return null
        }

        /**
         * Writes the single log file into "logs.zip" under logPath with Deflater.BEST_COMPRESSION,
         * replacing any earlier logs.zip. Returns null when the file is missing or empty.
         */
        private fun getLogZipFile(logPath: String?, logName: String?): File? {
            val fileList = mutableListOf<File>()
            val file = File(logPath, logName)
            if (file.exists() && file.isFile) {
                if (file.length() > 0) fileList.add(file)
            }
            val compressFileName = "logs.zip"
            if (fileList.isEmpty()) {
                return null
            }
            val outputFile = File(logPath, compressFileName)
            // The stream must be closed after the last entry, because closing is what writes the
            // zip's central directory.
            val zipOut = ZipOutputStream(BufferedOutputStream(FileOutputStream(outputFile)))
            zipOut.setLevel(Deflater.BEST_COMPRESSION)
            val count = fileList.size
            // The list holds at most one file here, so this loop runs zero or one time.
            for (i in 0 until count) {
                compressFile(fileList[i], zipOut)
            }
            zipOut.close()
            return outputFile
        }

        private fun compressFile(
            fileToZip: File,
            zipOut: ZipOutputStream
        ) {
            // The file is copied in 512-byte chunks through a buffered stream, so it is never
            // loaded into memory at once.
            val fis = BufferedInputStream(FileInputStream(fileToZip), 512)
            zipOut.putNextEntry(ZipEntry(fileToZip.name))
            val buffer = ByteArray(512)
            var length: Int
            // read returns -1 at end of file. The last chunk may be shorter than 512 bytes, so
            // only `length` bytes are written.
            while (fis.read(buffer).also { length = it } != -1) {
                zipOut.write(buffer, 0, length)
            }
            fis.close()
            // Closing the entry finishes its compressed data before another entry or the stream
            // itself can be closed.
            zipOut.closeEntry()
        }

        /**
         * 将文件压缩到 logPath/zipFileName，密码不为空时使用AES加密
         */
        private fun zip4j(
            logPath: String,
            zipFileName: String,
            file: File,
            password: String
        ): File {
            // Creates the zip4j handle for logPath/zipFileName. The archive is written to disk
            // only when something is added to it.
            var zipFile: ZipFile = ZipFile("$logPath/$zipFileName")
            try {
                val zipParameters = ZipParameters().apply {
                    //设置压缩方法
                    compressionMethod = CompressionMethod.DEFLATE
                    //设置压缩级别
                    compressionLevel = CompressionLevel.NORMAL
                }

                // TextUtils.isEmpty is true for null or "", so only a non-empty password turns on
                // AES-256 encryption.
                if (!TextUtils.isEmpty(password)) {
                    //设置加密标志位true
                    zipParameters.isEncryptFiles = true
                    //加密看方法
                    zipParameters.encryptionMethod = EncryptionMethod.AES
                    //密钥强度
                    zipParameters.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                    //设置压缩文件密码
                    zipFile.setPassword(password.toCharArray())
                }

                // If the path is neither a directory nor a regular file, nothing is added.
                if (file.isDirectory) {
                    //压缩文件夹
                    zipFile.addFolder(file, zipParameters)
                } else if (file.isFile) {
                    //压缩文件
                    zipFile.addFile(file, zipParameters)
                }

            } catch (e: Exception) {
                // Any exception is printed and swallowed, so the caller still gets a File for the
                // target path.
                e.printStackTrace()
            }
            return zipFile.file


        }

        /**
         * On the main thread, or when forceAsync is true, the block is launched on Dispatchers.IO
         * inside a new MainScope. Otherwise it runs at once on the calling thread. The Job is not
         * returned, so the caller cannot wait for it or cancel it.
         */
        fun background(forceAsync: Boolean = false, block: () -> Unit) {
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread || forceAsync) {
                val uiScope = MainScope().launch(Dispatchers.IO) {
                    block()
                }
            } else {
                block()
            }
        }

        /**
         * Both branches run the same steps: zip, upload, parse, then delete and toast. A
         * main-thread caller has the work moved to an IO coroutine, and any other caller runs it
         * synchronously. If the upload result is empty, nothing is cleaned up or shown.
         */
        fun startUploadInfo(
            context: Context,
            url: String,
            bodyMap: HashMap<String, String>,
            desc: String?,
            logPath: String?,
            logName: String?,
            isDelete: Boolean,
            isToast: Boolean
        ) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                val uiScope = MainScope().launch(Dispatchers.IO) {
                    // bodyMap is changed in place: a non-null desc is stored under "userFeedback"
                    // and stays in the caller's map.
                    desc?.let { bodyMap["userFeedback"] = it }
                    val fileMap = mutableMapOf<String, File>()
                    var zipName: String? = null
                    // If no archive can be built, fileMap stays empty and zipName stays null, but
                    // the request is still sent with only the body fields.
                    getLogZip4jFile(logPath, logName)?.let {
                        zipName = it.name
                        fileMap["file"] = it
                    }
                    val result = FileUtils.uploadFile(context, url, fileMap, bodyMap, defaultHash)
                    if (!TextUtils.isEmpty(result)) {
                        // The reply counts as success only when it parses to a non-null
                        // SeltelioConfigBean whose code is 1.
                        val data = GsonBuilder().registerTypeAdapterFactory(GsonTypeFit())
                            .create().fromJson(result, SeltelioConfigBean::class.java)
                        if (data != null && data.code == 1) {
                            // Inside a Dispatchers.IO coroutine this check is false, so the else
                            // branch runs and moves the cleanup and toast onto the main thread,
                            // where Toast needs a Looper.
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                if (isDelete) {
                                    // Cleanup happens only after a successful reply: the uploaded
                                    // zip is deleted by name, and the original log is passed to
                                    // FileUtils.clearFileInfo.
                                    val isDeleteFile = FileUtils.deleteLogFile(logPath, zipName)
                                    FileUtils.clearFileInfo(logPath, logName)
                                    SeltelioLogUtils.i("isDelete:${Unit}isDeleteFile:$isDeleteFile")
                                }
                                if (isToast) {
                                    Toast.makeText(context, "日志文件上传成功！", Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                val uiScope1 = MainScope().launch {
                                    if (isDelete) {
                                        val isDeleteFile = FileUtils.deleteLogFile(logPath, zipName)
                                        FileUtils.clearFileInfo(logPath, logName)
                                        SeltelioLogUtils.i("isDelete:${Unit}isDeleteFile:$isDeleteFile")
                                    }
                                    if (isToast) {
                                        Toast.makeText(context, "日志文件上传成功！", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            }
                            SeltelioLogUtils.i("upload file success")
                        } else {
                            // This branch covers both a null parse result and any code other than
                            // 1. With a null result, the toast text ends in "null".
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                if (isToast) {
                                    Toast.makeText(
                                        context,
                                        "失败！" + data?.msg,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                val uiScope3 = MainScope().launch {
                                    if (isToast) {
                                        Toast.makeText(
                                            context,
                                            "失败！" + data?.msg,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                            SeltelioLogUtils.i("upload file failed")
                        }
                    }
                }
            } else {
                // The caller is already off the main thread, so the zip and upload run right here
                // and block that thread until FileUtils.uploadFile returns.
                desc?.let { bodyMap["userFeedback"] = it }
                val fileMap = mutableMapOf<String, File>()
                var zipName: String? = null
                getLogZip4jFile(logPath, logName)?.let {
                    zipName = it.name
                    fileMap["file"] = it
                }
                val result = FileUtils.uploadFile(context, url, fileMap, bodyMap, defaultHash)
                if (!TextUtils.isEmpty(result)) {
                    val data = GsonBuilder().registerTypeAdapterFactory(GsonTypeFit())
                        .create().fromJson(result, SeltelioConfigBean::class.java)
                    if (data != null && data.code == 1) {
                        // Normally false on this branch, since the caller is off the main thread,
                        // so the toast and cleanup are posted through MainScope.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            if (isDelete) {
                                val isDeleteFile =
                                    FileUtils.deleteLogFile(logPath, zipName)
                                FileUtils.clearFileInfo(logPath, logName)
                                SeltelioLogUtils.i("isDelete:${Unit}isDeleteFile:$isDeleteFile")
                            }
                            if (isToast) {
                                Toast.makeText(context, "日志文件上传成功！", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // MainScope uses the main dispatcher, so Toast and cleanup run on the
                            // UI thread after the current work there.
                            val uiScope1 = MainScope().launch {
                                if (isDelete) {
                                    val isDeleteFile =
                                        FileUtils.deleteLogFile(logPath, zipName)
                                    FileUtils.clearFileInfo(logPath, logName)
                                    SeltelioLogUtils.i("isDelete:${Unit}isDeleteFile:$isDeleteFile")
                                }
                                if (isToast) {
                                    Toast.makeText(context, "日志文件上传成功！", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                        SeltelioLogUtils.i("upload file success")
                    } else {
                        // The failure toast follows the same rule: it is shown directly on the
                        // main thread and posted through MainScope from any other thread.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            if (isToast) {
                                Toast.makeText(
                                    context,
                                    "失败！" + data?.msg,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            val uiScope3 = MainScope().launch {
                                if (isToast) {
                                    Toast.makeText(
                                        context,
                                        "失败！" + data?.msg,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        SeltelioLogUtils.i("upload file failed")
                    }
                }

            }

        }

        /**
         * Runs the block at once when already on the main thread. Otherwise it posts the block
         * through MainScope, so it runs later and the caller does not wait for it.
         */
        fun ui(block: () -> Unit) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                block()
            } else {
                val uiScope = MainScope().launch {
                    block()
                }
            }
        }

    }
}
