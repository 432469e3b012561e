/*
 * Manages hot-fix JS bundles for the app as a lazily created singleton. A downloaded zip's MD5 is
 * checked and the zip is unpacked under the external "update" directory. Bundles are then matched
 * against config.json, and each bundle's path and version are recorded in MMKV. Every MMKV key
 * includes the app version code and a hot-fix build id, so records for each hot-fix stay apart.
 * Switching the stored hot-fix version makes getBundlePath and getBundleVersion read the new
 * records. The process is then restarted, either after a toast or from a dialog. init must run
 * first, because every method reads mContext or mmkv.
 */
package com.telbevik.android.upgrade.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telbevik.android.upgrade.HotFixBean
import com.telbevik.android.upgrade.activity.GlobalDialogActivity
import com.telbevik.android.upgrade.bean.BundleInfo
import com.telbevik.android.upgrade.bean.DialogParams
import com.telbevik.android.upgrade.bean.HotFixBundleInfo
import com.telbevik.android.upgrade.bean.UpgradeInfo
import com.misalia.update.utils.MCAppUtils
import com.misalia.update.utils.MCZipUtils
import com.telbevik.android.upgrade.util.DialogCallback
import com.telbevik.pop_mobile.ToastUtils
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.security.MessageDigest
import org.jetbrains.anko.runOnUiThread

class JSBundleUtils() {

    /**
     * The instance is created once, under synchronization, on the first getInstance call.
     */
    companion object {
        fun getInstance(): JSBundleUtils = instanceLazy.value
        private val instanceLazy: Lazy<JSBundleUtils> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JSBundleUtils() }
    }

    private val configFileName = "config.json"
    /**
     * Set only in init; reading it or mmkv before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var mmkv: MMKV
    private val logTag = "MCUpgrade"
    private val mmkvId = "mc_storage"
    /**
     * Key prefixes are extended at use. For example, bundle "home", version code 120 and hot-fix
     * "42" give the path key "MC_JS_BUNDLE_PATH_home_120_42".
     */
    private val keyHotFixVersion = "MC_HOTFIX_VERSION"
    private val keyBundleVersion = "MC_JS_BUNDLE_VERSION"
    private val keyBundlePath = "MC_JS_BUNDLE_PATH"
    /**
     * Kept while the restart dialog is open and cleared when it is cancelled.
     */
    private var dialogCallback: DialogCallback? = null

    /**
     * Returns false when the file is missing or no hash is given. The comparison is case-sensitive
     * against the lowercase hex that computeMd5 produces.
     */
    fun isAppMd5Valid(zipFile: File, info: UpgradeInfo?): Boolean {
        return zipFile.exists() && info?.app_md5 != null && info.app_md5 == computeMd5(zipFile)
    }

    fun isHotFixMd5Valid(zipFile: File, hotFixBean: HotFixBean): Boolean {
        return zipFile.exists() && hotFixBean.hotfix_md5 != null && hotFixBean.hotfix_md5 == computeMd5(zipFile)
    }

    private fun computeMd5(file: File): String {
        var ret: StringBuffer? = null
        try {
            val hexDigits = charArrayOf(
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'a',
                'b',
                'c',
                'd',
                'e',
                'f'
            )
            val inputStream = FileInputStream(file)
            val channel = inputStream.channel;
            val byteSize = channel.size()
            val bufferSize = Int.MAX_VALUE
            // The file is memory-mapped in chunks of at most Int.MAX_VALUE bytes. A
            // 3,000,000,000-byte file gives ceil(1.397) = 2 chunks: 2,147,483,647 bytes and then
            // the remainder. An empty file gives 0 chunks and the MD5 of empty input.
            var i = Math.ceil((byteSize / bufferSize.toDouble())).toInt()
            var offset = 0L
            val bufs = arrayOfNulls<MappedByteBuffer>(i)
            var singleSize: Long = bufferSize.toLong()
            i -= 1

            for (buffIndex in 0..i) {
                val size = if (byteSize - offset >= bufferSize) singleSize else byteSize - offset
                val buff = channel.map(FileChannel.MapMode.READ_ONLY, offset, size)
                bufs[buffIndex] = buff
                offset += size
                singleSize = size
            }
            val digester = MessageDigest.getInstance("MD5")
            i = 0
            while (i < bufs.size) {
                digester.update(bufs[i])
                i++
            }
            val bytes = digester.digest()
            val len = bytes.size
            ret = StringBuffer(len * 2)
            i = 0
            while (i < len) {
                // Each byte becomes two hex characters. For 0x3C, (0x3C and 240) shr 4 = 3 gives
                // '3', and 0x3C and 15 = 12 gives 'c'.
                val byteHigh = hexDigits[bytes[i].toInt() and 240 shr 4]
                val byteLow = hexDigits[bytes[i].toInt() and 15]
                ret.append(byteHigh)
                ret.append(byteLow)
                i++
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If anything above throws, ret is still null and Kotlin's null toString yields "null".
        // That never equals a stored hash, so the checks return false.
        return ret.toString()
    }

    /**
     * Reads the path stored for this bundle under the current hot-fix version. Any exception,
     * including use before init, yields null.
     */
    fun getBundlePath(bundleName: String): String? {
        return try {
            var result: String?
            val channel = MCAppUtils.getAppVersionCode(mContext)
            val currentVersion = getHotFixVersion()
            val saveKey = "${keyBundlePath}_${bundleName}_${channel}_${currentVersion}"
            result = mmkv.decodeString(saveKey, "")
            // A missing or empty record means no hot-fix bundle, so the caller gets null.
            if (result.isNullOrEmpty()) null
            else if (File(result).exists()) result
            else {
                // The record points at a deleted file, so the hot-fix version falls back to "1"
                // and the whole update directory is removed before returning null.
                saveHotFixVersion("1")
                mContext.getExternalFilesDir("update")?.apply {
                    if (exists()) {
                        MCAppUtils.deleteFolder(this)
                    }
                }
                null
            }
        } catch (e: Exception) {
            null
        }

    }

    fun getHotFixVersion(): String {
        val channel = MCAppUtils.getAppVersionCode(mContext)
        val saveKey = "${keyHotFixVersion}_${channel}"
        // "1" is the default when no hot-fix has ever been recorded for this app version code.
        return mmkv.decodeString(saveKey, "1")
    }

    /**
     * The key depends on getHotFixVersion, so saving a new hot-fix version also switches which
     * bundle versions are read. The default is 1.
     */
    fun getBundleVersion(bundleName: String): Int {
        val channel = MCAppUtils.getAppVersionCode(mContext)
        val currentVersion = getHotFixVersion()
        val saveKey = "${keyBundleVersion}_${bundleName}_${channel}_${currentVersion}"
        return mmkv.decodeInt(saveKey, 1)
    }

    fun init(context: Context) {
        mContext = context
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(mmkvId)
    }

    /**
     * Unzips a verified hot-fix, matches its bundles to config.json and passes them to
     * saveLocalBundleInfo.
     */
    fun handleHotFixZip(showToast: Boolean, updateFile: File, hotFixBean: HotFixBean) {
        val bundleMap = hashMapOf<String, BundleInfo>()
        mContext.getExternalFilesDir("update")?.apply {
            // Unpacks into update/<versionName>/<build id>/<md5>, so each hot-fix build gets its
            // own directory.
            val zipFilePath =
                "$path/${MCAppUtils.getAppVersionName(mContext)}/${hotFixBean.hotfix_build_id}/${hotFixBean.hotfix_md5}"
            val zipFileDir = File(zipFilePath)
            if (!zipFileDir.exists() || !zipFileDir.isDirectory) zipFileDir.mkdirs()
            val fileList = MCZipUtils.upzipFile(updateFile, zipFileDir.absolutePath)
            Log.e(logTag,"******update: ====>解压完成")
            /**
             * 校验config文件
             */
            fileList.firstOrNull { it.name == configFileName }?.apply {
                val jsonFileStream = FileInputStream(this)
                val configContent = String(jsonFileStream.readBytes(), Charset.defaultCharset())
                val gson = Gson()
                val listType = object : TypeToken<HashMap<String, HotFixBundleInfo>>() {}.type
                val bundleConfigMap = gson.fromJson<HashMap<String, HotFixBundleInfo>>(configContent, listType)
                var isConfigCorrect = true
                loop@ for ((key, value) in bundleConfigMap) {
                    val currentVersion = getBundleVersion(key)
                    // Entries are skipped only when the installed version is newer. An equal
                    // version is processed again.
                    if (currentVersion > value.bundleVersion) continue@loop
                    fileList.forEach {
                        if (it.isFile && it.absolutePath.endsWith(".bundle")) {
                            // A bundle belongs to an entry when its parent directory name equals
                            // the key. For example, ".../42/abc/home/index.bundle" matches "home".
                            // A later matching file overwrites an earlier one.
                            val fileBundleKey = it.absolutePath.split("/")
                            if (fileBundleKey.size > 1
                                && fileBundleKey[fileBundleKey.size - 2] == key
                            ) {
                                // An empty bundleMd5 skips the hash check. Any mismatch marks the
                                // whole config bad.
                                if (value.bundleMd5.isNotEmpty() && value.bundleMd5 != computeMd5(it))
                                    isConfigCorrect = false
                                else
                                    bundleMap[key] =
                                        BundleInfo(key, value.bundleVersion, it.path)
                            }
                        }
                    }
                }
                // This return leaves handleHotFixZip itself, because apply is inline, so nothing
                // is saved.
                if (!isConfigCorrect) return
            }
            saveLocalBundleInfo(showToast, hotFixBean, bundleMap)
        }
    }

    fun saveLocalBundleInfo(
        showToast: Boolean,
        hotFixBean: HotFixBean,
        bundleMap: HashMap<String, BundleInfo>
    ) {
        try {
            var isAllBundleOk = true
            // Records for the new build id are written first, while readers still use the old
            // hot-fix version.
            for ((key, value) in bundleMap) {
                Log.e(logTag,value.toString())
                val path = value.path
                val version = value.version
                // A blank path or a version of -1 is skipped, and the hot-fix version is then left
                // unchanged.
                if (path.isBlank() || version == -1) {
                    isAllBundleOk = false
                    continue
                }
                saveBundlePath(hotFixBean.hotfix_build_id, key, path)
                saveBundleVersion(hotFixBean.hotfix_build_id, key, version)
            }
            if (isAllBundleOk) {
                // This switch comes last, so the new records take effect only after all of them
                // are written.
                saveHotFixVersion(hotFixBean.hotfix_build_id)
                if (showToast) {
                    mContext.runOnUiThread {
                        ToastUtils.showToast(mContext, "热更新成功，重启后生效")
                        // The toast is shown first, and the restart is delayed by 3000 ms on the
                        // main looper.
                        Handler(Looper.getMainLooper()).postDelayed({
                            restartApp()
                        }, 3000)
                    }
                } else {
                    showRestartDialog(hotFixBean)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The key uses only the app version code, so each app version keeps its own current hot-fix
     * version.
     */
    fun saveHotFixVersion(hotFixVersion: String?) {
        val channel = MCAppUtils.getAppVersionCode(mContext)
        val saveKey = "${keyHotFixVersion}_${channel}"
        mmkv.encode(saveKey, hotFixVersion)
    }

    fun saveBundlePath(hotFixVersion: String?, bundleName: String, filePath: String) {
        val channel = MCAppUtils.getAppVersionCode(mContext)
        val saveKey = "${keyBundlePath}_${bundleName}_${channel}_${hotFixVersion}"
        mmkv.encode(saveKey, filePath)
    }

    fun saveBundleVersion(hotFixVersion: String?, bundleName: String, bundleVersion: Int) {
        val channel = MCAppUtils.getAppVersionCode(mContext)
        val saveKey = "${keyBundleVersion}_${bundleName}_${channel}_${hotFixVersion}"
        mmkv.encode(saveKey, bundleVersion)
    }

    /**
     * Starts the launcher activity with CLEAR_TOP and then kills this process, so the app comes
     * back up in a fresh process that reads the new bundle records.
     */
    fun restartApp() {
        val intent =
            mContext.packageManager.getLaunchIntentForPackage(mContext.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mContext.startActivity(intent)
        Process.killProcess(Process.myPid())
    }

    fun showRestartDialog(hotFixBean: HotFixBean?) {
        mContext.runOnUiThread {
            // Cancel drops the callback and params references. Confirm restarts the app at once.
            dialogCallback = object : DialogCallback() {
                override fun onCancel() {
                    dialogCallback = null
                    dialogParams = null
                }

                override fun onConfirm() {
                    restartApp()
                }
            }
            dialogParams = DialogParams()
            dialogParams?.apply {
                // The dialog shows the hot-fix description, or a null message when no bean is
                // given.
                message = hotFixBean?.description
            }
            GlobalDialogActivity.startDialogWithParams(
                mContext,
                3,
                dialogCallback,
                dialogParams
            )
        }
    }

    /**
     * Holds the params of the dialog currently shown and is reset to null on cancel.
     */
    private var dialogParams: DialogParams? = null
}
