/*
 * Hosts an MCWebView started through start, with a title, a URL and a nav-bar flag in its extras.
 * onCreate sets up the chrome client and the IM, app-info, router and activity JS interfaces
 * before loading the URL, so they are in place when the page loads. Results of the IM photo pick
 * go to the IM interface and all other results to the chrome client. onDestroy unregisters the IM
 * interface from EventBus and destroys the web view.
 */
package com.telbevik.pop_mobile.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telbevik.android.sdk.jsbridge.MCWebView
import com.telbevik.android.sdk.jsbridge.ui.jsinterface.MCActivityJsInterface
import com.telbevik.android.sdk.jsbridge.ui.jsinterface.MCAppInfoJsInterface
import com.telbevik.android.sdk.jsbridge.ui.jsinterface.MCRouterJsInterface
import com.telbevik.pop_mobile.R
import com.telbevik.pop_mobile.jsi.AppInfoImp
import com.telbevik.pop_mobile.jsi.IMJavaScriptInterface
import com.telbevik.pop_mobile.jsi.JsRouterImp
import com.telbevik.pop_mobile.jsi.PopBaseWebChromeClient
import com.telbevik.pop_mobile.reactnative.MCReactJavaIMModule
import com.telbevik.pop_mobile.utils.AESUtils
import com.tencent.smtt.sdk.WebView
import org.greenrobot.eventbus.EventBus

/**
 * An H5 page of its own (IMModule.openWebview): the bridge web view with the app's H5 interfaces,
 * their RN events going to the emitter IMModule set; a title bar unless hiddenNavigationBar is 1.
 */
class PopWebViewActivity : AppCompatActivity() {
    /**
     * Set in onCreate, and reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var webView: MCWebView
    private lateinit var chromeClient: PopBaseWebChromeClient
    private lateinit var jsInterface: IMJavaScriptInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pop_web_view)
        webView = findViewById(R.id.pop_web_view)
        val title = findViewById<TextView>(R.id.pop_web_title)
        // The bar starts with the model extra and switches to the page's own title once a
        // non-empty one arrives.
        title.text = intent.getStringExtra(EXTRA_MODEL)
        findViewById<View>(R.id.pop_web_back).setOnClickListener { onBackPressed() }
        // Only the exact value 1 hides the bar. A missing extra reads as 0 and keeps it.
        if (intent.getIntExtra(EXTRA_HIDDEN_NAVIGATION_BAR, 0) == 1) {
            findViewById<View>(R.id.pop_web_nav_bar).visibility = View.GONE
        }

        // Subclass of the app's chrome client that also copies page titles into the bar. It is
        // kept in a field so onActivityResult can forward results to it.
        chromeClient = object : PopBaseWebChromeClient(this) {
            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                if (!pageTitle.isNullOrEmpty()) title.text = pageTitle
            }
        }
        webView.setWebChromeClient(chromeClient)
        // The IM and router interfaces get the emitter MCReactJavaIMModule holds at this moment,
        // and their RN events go out through it.
        val emitter = MCReactJavaIMModule.eventEmitter
        // The returned interface is kept for photo results and for the EventBus unregister in
        // onDestroy.
        jsInterface = IMJavaScriptInterface.setup(this, webView, emitter)
        MCAppInfoJsInterface.setup(webView, AppInfoImp(this))
        MCRouterJsInterface.setup(webView, JsRouterImp(emitter))
        MCActivityJsInterface.setup(this, webView)
        // A null URL extra leaves the web view blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for IMJavaScriptInterface's request code are answered through its photo
        // listener. When that listener is null, nothing is sent.
        if (requestCode == IMJavaScriptInterface.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picked file's path, read from "extra.file_path", is converted to Base64
                // before it reaches the page.
                jsInterface.onGetPhotoListener?.onGetPhoto(AESUtils.imageToBase64(data.getStringExtra("extra.file_path")))
            } else {
                // A cancelled pick is answered too, with no photo.
                jsInterface.onGetPhotoListener?.onGetPhoto(null)
            }
        } else {
            // Every other request code is forwarded to the chrome client.
            chromeClient.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back walks the web history first and leaves the activity only when there is none. The
        // bar's back button takes the same path.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Unregistering before destroy means EventBus no longer delivers to an interface whose web
        // view is gone.
        EventBus.getDefault().unregister(jsInterface)
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_MODEL = "model"
        const val EXTRA_URL = "url"
        const val EXTRA_HIDDEN_NAVIGATION_BAR = "hiddenNavigationBar"

        /**
         * model becomes the first title of the bar, and null model or url values are stored as
         * null extras.
         */
        fun start(activity: Activity, model: String?, url: String?, hiddenNavigationBar: Int) {
            activity.startActivity(
                Intent(activity, PopWebViewActivity::class.java)
                    .putExtra(EXTRA_MODEL, model)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_HIDDEN_NAVIGATION_BAR, hiddenNavigationBar)
            )
        }
    }
}
