/*
 * Hosts a WebView for a face-verification page and connects that page to Android: it loads the
 * start URL from the launching intent, routes navigations, and answers the page's camera and
 * file-upload requests. Upload requests from the page reach FaceChromeClient, which stores the
 * pending callbacks in the activity's uriCallback and uriArrayCallback fields. It then either
 * passes them to WBH5FaceVerifySDKNew or starts a picker or a video capture. Results come back
 * through onRequestPermissionsResult and onActivityResult, matched by the companion request codes,
 * and each pending callback is answered or cancelled and then cleared. When the camera is refused,
 * a dialog can send the user to the app settings screen, and returning from there re-runs the
 * camera check with the remembered oldVerify flag.
 */
package com.telbevik.pop_mobile.activity

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.telbevik.pop_mobile.databinding.FaceActivityBinding
import com.telbevik.pop_mobile.jsi.WBH5FaceVerifySDKNew
import com.telbevik.pop_mobile.utils.LogUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class FaceActivity : ComponentActivity() {
    /**
     * Created in setUpWebView; permission and activity results reach the page's pending camera
     * request through this reference.
     */
    private var chromeClient: FaceChromeClient? = null
    /**
     * Single-URI upload callback passed to the SDK's below-21 recording path; answered or nulled
     * so it is never answered twice.
     */
    private var uriCallback: ValueCallback<Uri>? = null
    /**
     * Multi-URI upload callback from onShowFileChooser; it stays pending until a chooser, capture
     * or SDK result answers it, or until cancelUploadCallbacks does.
     */
    private var uriArrayCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var binding: FaceActivityBinding
    /**
     * Remembered by requestCameraPermission so a later permission or settings result re-enters
     * verification in the same mode.
     */
    private var oldVerify = false
    /**
     * Kept so the dialog can be dismissed from its buttons and from onDestroy.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * Holds the url extra from the last handleIntent call that had no intent data.
     */
    private var lastUrl: String? = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setUpWebView and handleIntent, which both use
        // binding.webView.
        binding = FaceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The top image acts like the back key: it steps back through web history first and only
        // then leaves the screen.
        binding.imageView.setOnClickListener { v: View? -> onBackPressed() }
        // Clients and SDK settings are installed before handleIntent can trigger the first
        // loadUrl, so the first navigation already goes through shouldOverrideUrl.
        setUpWebView()
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, handleIntent would read the intent that first started the activity
        // instead of the new one.
        setIntent(intent)
        handleIntent()
    }

    override fun onStop() {
        super.onStop()
        // Stops any in-flight page load while the screen is hidden.
        binding.webView.stopLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroy errors are only printed, so the dialog dismissal below still runs.
        try {
            binding.webView.removeAllViews()
            binding.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissPermissionDialog()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's own pause state in step with the activity.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // the page's pending upload callbacks are kept only for the verification that goes on
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        // Example: request code 0, used by FaceChromeClient's own storage and camera requests,
        // always cancels the pending callbacks. Code 12 cancels them too, even when granted. Only
        // a granted code 11 keeps them for enterOldFaceVerify.
        if (!granted || requestCode != PERMISSION_QUEST_CAMERA_RECORD_VERIFY) {
            cancelUploadCallbacks()
        }
        if (requestCode == PERMISSION_QUEST_CAMERA_RECORD_VERIFY) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 被允许了相机权限
                    LogUtils.e("PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED ")
                    // The stored upload callbacks and chooser params are handed to the SDK to
                    // start recording.
                    chromeClient?.enterOldFaceVerify(oldVerify)
                } else { //拒绝了这次授权申请
                    // After a denial, false here means the system will no longer show its own
                    // dialog, so the user is pointed to settings. True means the request can be
                    // repeated later.
                    val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                    if (!shouldShow) {
                        Toast.makeText(
                            this,
                            "请前往设置->应用->权限中打开相机权限，否则功能无法正常运行",
                            Toast.LENGTH_LONG
                        ).show()
                        // Passing 11 makes a return from settings come back to onActivityResult
                        // under that code, which re-runs the camera check.
                        promptPermissionDialog(PERMISSION_QUEST_CAMERA_RECORD_VERIFY)
                    } else {
                        LogUtils.e("onRequestPermissionsResult  camera deny")
                        notifyPermissionRefused()
                    }
                }
            }
        } else if (requestCode == PERMISSION_QUEST_CAMERA_TRTC_VERIFY){
            if (grantResults.isNotEmpty()) {
                val verifyResult = grantResults[0]
                if (verifyResult== PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e("onRequestPermissionsResult grant")
                    LogUtils.e(chromeClient.toString())
                    // Grants or denies the page's stored PermissionRequest, depending on its
                    // origin.
                    chromeClient?.enterTrtcFaceVerify()
                } else if (verifyResult == PackageManager.PERMISSION_DENIED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)) {
                    //用户点击了拒绝
                    //shouldShowRequestPermissionRationale 返回 false 之前 权限没有被禁止过， 返回 true 代表这个权限之前被禁止了，但是仍然可以继续请求;
                    LogUtils.e("onRequestPermissionsResult deny")
                    // Same settings route as the record flow, under code 12.
                    promptPermissionDialog(PERMISSION_QUEST_CAMERA_TRTC_VERIFY)
                } else {
                    LogUtils.e("拒绝权限并且之前没有点击不再提醒")
                    notifyPermissionRefused()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        LogUtils.e("onActivityResult --------$requestCode")
        super.onActivityResult(requestCode, resultCode, intent)
        //因为用户拒绝权限跳转到系统设置 所以需要单独判断逻辑
        if (requestCode == PERMISSION_QUEST_CAMERA_TRTC_VERIFY || requestCode == PERMISSION_QUEST_CAMERA_RECORD_VERIFY) {
            requestCameraPermission(requestCode == PERMISSION_QUEST_CAMERA_TRTC_VERIFY, oldVerify)
            return
        }
        // Every other result is processed only when it is OK and carries data. Cancelled or empty
        // results answer the pending callbacks with null.
        if (resultCode == Activity.RESULT_OK && null != intent && null != intent.data) {
            when (requestCode) {
                PERMISSION_QUEST_CAMERA_TRTC_VERIFY -> requestCameraPermission(true, oldVerify)

                PERMISSION_QUEST_CAMERA_RECORD_VERIFY -> requestCameraPermission(false, oldVerify)

                // Code 17 results go to the SDK, which answers the page's callback itself.
                H5_FACE_VERIFY_REQUEST_CODE -> {
                    WBH5FaceVerifySDKNew.getInstance()
                        .receiveH5FaceVerifyResult(requestCode, resultCode, intent)
                    // The SDK has answered the page's callback, so it is not answered again.
                    uriArrayCallback = null
                    uriCallback = null
                }

                FILECHOOSER_REQUEST_CODE -> {
                    if (uriCallback == null && uriArrayCallback == null)
                        return
                    // resultCode is already RESULT_OK here, so result is always intent.data.
                    val result = if (resultCode != Activity.RESULT_OK) null else intent.data
                    if (uriArrayCallback != null)
                       // handleFileChooserResult builds the array from dataString or clipData.
                       handleFileChooserResult(requestCode, resultCode, intent)
                    else {
                        uriCallback?.let {
                            it.onReceiveValue(result)
                            uriCallback = null
                        }
                    }

                }
                FILECHOOSER_REQUEST_CODE_HIGH -> {
                    // Code 2002 comes from startVideoCapture. The recorded video's URI is wrapped
                    // in a one-element array, or null is sent when there is none.
                    val result = if (intent == null) null else intent.data?.let{ arrayOf(it) }
                    uriArrayCallback?.onReceiveValue(result)
                    uriArrayCallback = null
                }
            }
        } else {
            cancelUploadCallbacks()
        }
    }

    override  fun onBackPressed() {
        if (binding.webView!!.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed while web history exists, so the activity finishes only from
        // the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Holds the page state that later permission results need: the page's camera
     * PermissionRequest, plus the WebView and chooser params captured in onShowFileChooser.
     */
    private inner class FaceChromeClient(private val host: FaceActivity?) : WebChromeClient() {
        private var permissionRequest:  PermissionRequest? =null
        private var mimeType: String? = null
        private var webView: WebView? = null
        private var fileChooserParams: FileChooserParams? = null

        public override fun onPermissionRequest(request: PermissionRequest) {
            LogUtils.e("onPermissionRequest 发起腾讯h5刷脸的相机授权")
            // Stored until enterTrtcFaceVerify answers it, either right away if the camera is
            // already granted or after the system permission dialog returns code 12.
            permissionRequest = request
            host?.requestCameraPermission(true, false)
        }

        /**
         * Chooses the SDK's recording path by the flag and returns true only when the SDK took the
         * request.
         */
        fun enterOldFaceVerify(oldVerify: Boolean): Boolean {
            LogUtils.e("enterOldFaceVerify" )
            if (oldVerify) {
                //低版本开启刷脸
                if (WBH5FaceVerifySDKNew.getInstance()
                        .recordVideoForApiBelow21(uriCallback, mimeType, host)
                ) return true
            } else {
                //高版本开启刷脸
                if (WBH5FaceVerifySDKNew.getInstance()
                        .recordVideoForApi21(webView, uriArrayCallback, host, fileChooserParams)
                ) return true
            }
            return false
        }

        fun enterTrtcFaceVerify() {
            LogUtils.e("enterTrtcFaceVerify")
            // Nothing happens at API level 21 or below.
            if (Build.VERSION.SDK_INT > 21) {
                //如果允许权限，则将相机授权给当前页面，其他来源或资源拒绝
                if (permissionRequest?.origin != null) {
                    val page = binding.webView.url?.toUri()
                    if (permissionRequest?.resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true &&
                        permissionRequest?.origin?.scheme == page?.scheme && permissionRequest?.origin?.authority == page?.authority
                    ) permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    else permissionRequest?.deny()
                } else if (permissionRequest == null)
                    // With no pending request, the page goes back one step in history.
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    }
            }
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // Every JavaScript confirm is accepted without showing a dialog, so the page always
            // sees OK.
            result.confirm()
            return true
        }

        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }
        @TargetApi(21)
        override
        /**
         * Returning true obliges this code to answer filePathCallback later; the WebView waits for
         * that answer before it opens another chooser.
         */
        fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            this.webView = webView
            uriArrayCallback = filePathCallback
            this.fileChooserParams = fileChooserParams
            var imageAccept = false
            val types = fileChooserParams.acceptTypes
            for (type in types){
                //app内部处理推荐在url限制视频类型，如此时restrictType包含video则是录制视频否则选择本地文件
                //这里暂时都是发起对video的限制，暂不需要对文件数量的限制
                if (type.contains("video") ) imageAccept = true
            }
            if (imageAccept) {
                // The SDK gets the callback first; when its recording call returns true, the SDK
                // owns the answer.
                WBH5FaceVerifySDKNew.getInstance().setmUploadCallbackAboveL(filePathCallback)
                //android sdk 21以上处理逻辑
                if (WBH5FaceVerifySDKNew.getInstance()
                        .recordVideoForApi21(webView, uriArrayCallback, host, fileChooserParams)
                ) return true
                if (ContextCompat.checkSelfPermission(
                        host!!,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startVideoCapture(filePathCallback)
                } else {
                    host?.let {
                        // Request code 0 matches neither branch in onRequestPermissionsResult, so
                        // its result only cancels the pending callbacks.
                        ActivityCompat.requestPermissions(
                            it,
                            arrayOf(Manifest.permission.CAMERA),
                            0
                        )
                    }
                }

            }else{
                val context = webView.context
                openImagePicker(context)
            }
            return true
        }

        /**
         * Picks any openable file type; the result arrives under code 10000 and is matched there
         * against the pending callbacks.
         */
        fun openImagePicker(context: Context) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // 有权限，可以访问相册
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.setType("*/*");
                if (intent.resolveActivity(context.packageManager) != null) {
                    host?.startActivityForResult(
                        Intent.createChooser(
                            intent,
                            "Image Chooser"
                        ), FILECHOOSER_REQUEST_CODE
                    )
                }
            } else {
                // 没有权限，请求权限
                host?.let {
                    // Same code 0 as the camera request, so the result cancels the upload instead
                    // of reopening the picker.
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        0
                    )
                }
            }
        }

        /**
         * The capture result arrives under code 2002 and is delivered to this callback as a
         * one-element array.
         */
        fun startVideoCapture(filePathCallback: ValueCallback<Array<Uri>>?) {
            uriArrayCallback = filePathCallback
            try {
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // 设置前置摄像头
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                // Launch failures are only printed.
                startActivityForResult(intent, FILECHOOSER_REQUEST_CODE_HIGH)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Entry point for both flows. True targets the page's PermissionRequest (code 12), false
     * targets the SDK recording path (code 11). When the camera is already granted, verification
     * starts at once without any result round-trip.
     */
    private fun requestCameraPermission(isTrtcVerify: Boolean, oldVerify: Boolean) {
        //适配andrid 6.0以后用户同意授权逻辑
        this.oldVerify = oldVerify
        if ( checkPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.e("checkSelfPermission false")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val shouldShowRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                // Both branches make the same request; only the log differs.
                if (shouldShowRequestPermissionRationale) {
                    LogUtils.e("shouldShowRequestPermissionRationale true")
                    if (isTrtcVerify) {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                            PERMISSION_QUEST_CAMERA_TRTC_VERIFY)
                    } else {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                            PERMISSION_QUEST_CAMERA_RECORD_VERIFY)
                    }
                } else {
                    LogUtils.e("shouldShowRequestPermissionRationale false")
                    if (isTrtcVerify) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.CAMERA),
                            PERMISSION_QUEST_CAMERA_TRTC_VERIFY
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.CAMERA),
                            PERMISSION_QUEST_CAMERA_RECORD_VERIFY
                        )
                    }
                }
            } else if (isTrtcVerify) {
                promptPermissionDialog(PERMISSION_QUEST_CAMERA_TRTC_VERIFY)
            } else {
                promptPermissionDialog(PERMISSION_QUEST_CAMERA_RECORD_VERIFY)
            }
        } else {
            //已经授权则进入刷脸逻辑
            LogUtils.e("checkSelfPermission true")
            if (isTrtcVerify) {
                chromeClient?.enterTrtcFaceVerify()
            } else {
                chromeClient?.enterOldFaceVerify(oldVerify)
            }
        }
    }

    /**
     * Returns a PackageManager grant constant by the API-appropriate check.
     */
    private fun checkPermission(permission:String):Int {
        val checkResult: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkResult = ContextCompat.checkSelfPermission(this, permission)
            LogUtils.e("checkSdkPermission >=23 " + checkResult + " permission=" + permission)
        } else {
            checkResult = packageManager.checkPermission(permission, packageName)
            LogUtils.e("checkSdkPermission <23 =$checkResult permission=$permission")
        }
        return checkResult
    }

    private fun promptPermissionDialog(permissionType: Int) {
            showPermissionDialog(permissionType)
    }

    // show dialog when permission is refused
    private fun showPermissionDialog(permissionType: Int) {
        // The dialog cannot be cancelled, so the user must choose. Choosing OK opens settings with
        // permissionType as the request code, and Cancel resets the SDK's receive state.
        permissionDialog = AlertDialog.Builder(this)
            .setTitle("权限申请提示")
            .setMessage("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
            .setPositiveButton("确定") { dialog, which ->
                dismissPermissionDialog()
                openAppSettings(permissionType)
            }
            .setNegativeButton("取消") { dialog, which ->
                dismissPermissionDialog()
                WBH5FaceVerifySDKNew.getInstance().resetReceive()
            }
            .setCancelable(false)
            .show()
    }

    //打开应用设置页
    private fun openAppSettings(PERMISSION_GO_SETTING: Int) {
        // Opens this package's app details page and starts it only when an activity resolves the
        // intent; the return is handled in onActivityResult.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", getApplicationContext().packageName, null)
        intent.data = uri
        if (packageManager.resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, PERMISSION_GO_SETTING)
        }
    }

    private fun dismissPermissionDialog() {
        // Nulls the field in every case, so a later call or onDestroy does not touch a stale
        // dialog.
        if (permissionDialog != null && permissionDialog!!.isShowing) {
            permissionDialog!!.dismiss()
        }
        permissionDialog = null
    }

    private fun notifyPermissionRefused() {
        Toast.makeText(
            this,
            "用户拒绝了权限,5秒后按钮可再点击",
            Toast.LENGTH_SHORT
        ).show()
        // Resets the SDK's receive state after a refusal.
        WBH5FaceVerifySDKNew.getInstance().resetReceive()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView (){
        // 下面是开启腾讯h5刷脸需要必要的配置
        WBH5FaceVerifySDKNew.getInstance().setWebViewSettings(binding.webView, this)

        binding.webView.webViewClient = object : WebViewClient() {
            // The String overload serves older WebView versions, and the request overload below
            // serves newer ones; both go through shouldOverrideUrl.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return     shouldOverrideUrl(view,url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val requestUrl = request?.url?.toString()
               return      shouldOverrideUrl(view,requestUrl)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
            }

        }
        // Stored in the field so permission and activity results can call back into the same
        // client the WebView uses.
        chromeClient = FaceChromeClient(this)
        binding.webView.webChromeClient = chromeClient
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the multi-URI callback is answered here.
        if (uriArrayCallback == null) return
        var results: Array<Uri>? = null

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK && null != intent) {
            val dataString = intent.dataString
            val clipData = intent.clipData

            // Example: a pick of three files with no dataString yields three URIs; when dataString
            // is set, it replaces them with a single URI.
            if (clipData != null) {
                results = Array(clipData.itemCount) { i ->
                    val item = clipData.getItemAt(i)
                    item.uri
                }
            }

            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }
        // Null, sent when the result is not OK or has no intent, tells the page nothing was
        // chosen.
        uriArrayCallback?.onReceiveValue(results)
        uriArrayCallback = null
    }

    /**
     * Answers whichever upload callback is pending with no result and clears the field, which lets
     * the page open a chooser again.
     */
    private fun cancelUploadCallbacks() {
        //取消未完成的文件选择回调
        if (uriCallback == null && uriArrayCallback == null)
            return
        uriCallback?.let{
            it.onReceiveValue(null)
            uriCallback = null }
        uriArrayCallback?.let{
            it.onReceiveValue(null)
            uriArrayCallback = null }
        uriArrayCallback?.let{
            it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, null))
            uriArrayCallback = null
        } ?: uriCallback?.let{
            it.onReceiveValue(null)
            uriCallback = null }
    }

    private fun handleIntent (){
        // Intent data takes priority over the url extra; only one of the two is used per call.
        intent.data?.let {
            // 获取Intent中的参数
            val realnameStatus = it.getQueryParameter("realnameUrl")
            LogUtils.e(realnameStatus.toString())
            // A missing or empty realnameUrl does nothing.
            if (!TextUtils.isEmpty(realnameStatus)) {
                if (realnameStatus?.startsWith( "http") == true || realnameStatus?.startsWith( "https") == true){
                    try {
                        // getQueryParameter has already decoded the value once, and URLDecoder
                        // decodes the result again before it is loaded.
                        binding.webView.loadUrl(URLDecoder.decode(realnameStatus, "utf-8"));
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace();
                    }
                }else{
                    // A non-empty value that does not start with http is treated as the end of the
                    // flow: the user is told to query the result, and the screen closes.
                    Toast.makeText(this, "认证完成请调用接口查询结果", Toast.LENGTH_LONG).show()
                    finish()
                }

            }
        } ?:let {
            val urlString = intent.getStringExtra("url")
            urlString?.let {
                LogUtils.e(urlString)
            }
            urlString?.let {
                // URLs starting with alipays are handed to an external app and the WebView loads
                // nothing. If startActivity throws, the URL falls through and is loaded in the
                // WebView.
                if (it.startsWith("alipays")){
                    try {
                        // 以下固定写法
                        val  intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        startActivity(intent)
                        return
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
            // Stored even when null.
            lastUrl = urlString
            urlString?.let {
                binding.webView.loadUrl(it)
            }
        }
    }


    /**
     * The checks run in order and the first match wins. Returning true means this code handled the
     * URL, and false lets the WebView load it itself.
     */
    private fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        if (url == null) return false
        val uri = url.toUri()

        LogUtils.e("要加载的地址:${uri.scheme} $url ")

        // The marker string anywhere in the URL ends the screen, even on an http or https URL,
        // because this check runs first.
        if (url.contains("face-recognition-mobile")) {
            finish()
            return true
        }
        // http and https URLs are loaded in the same view rather than an external browser.
        if (uri.scheme == "http" || uri.scheme == "https") {
            view?.loadUrl(url)
            return true
        }
        // Example: a signBack URL with tsignCode=0 shows success and then finishes. A URL
        // containing signResult is read as a boolean that defaults to false, and either way the
        // screen closes.
        if (url.startsWith( "esign://demo/signBack")) {
            // 在此处实现返回方法
            if (url.contains("signResult")) {
                //是否签约成功
                val signResult = uri.getBooleanQueryParameter("signResult", false)
                Toast.makeText(
                    this,
                    "签署结果： " + " signResult = " + signResult,
                    Toast.LENGTH_LONG
                ).show()
            } else if (url.contains("tsignCode")) {
                //签约的状态码
                val tsignCode = uri.getQueryParameter("tsignCode")
                Toast.makeText(
                        this,
                        "签署结果： " + if (("0" == tsignCode)) "签署成功" else "签署失败",
                        Toast.LENGTH_LONG
                    )
                    .show()
            }
            finish()
            return true
        }
        // When no activity handles the URL, startActivity throws and false lets the WebView try
        // it.
        if (uri.scheme == "alipays") {
            try {
                // 以下固定写法
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            } catch (e: java.lang.Exception) {
                return false
            }
        }
        return false
    }

    /**
     * Request codes that route results to their branches. Codes 11 and 12 serve both the
     * permission request and the return from settings.
     */
    companion object {
        private const val PERMISSION_QUEST_CAMERA_RECORD_VERIFY = 11
        private const val PERMISSION_QUEST_CAMERA_TRTC_VERIFY = 12
        private const val H5_FACE_VERIFY_REQUEST_CODE = 17
        private const val FILECHOOSER_REQUEST_CODE_HIGH = 2002
        private const val FILECHOOSER_REQUEST_CODE = 10000
    }

}
