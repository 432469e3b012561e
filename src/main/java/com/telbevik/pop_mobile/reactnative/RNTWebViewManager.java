/*
 * Provides the "RNTWebview" native view, an IMWebViewGroup with a configured MCWebView, and keeps
 * every live view in a static map keyed by viewId. Static helpers such as callH5Method,
 * handleBackPress and the notification and chat methods send each call to all registered views.
 * Activity results come in through one callback registered with MCReactJavaIMModule. They are
 * forwarded to each view's ReactWebChromeClient, and photo picks are answered as Base64. The
 * callback is registered when the first view is created and removed in onDropViewInstance once
 * this manager's chrome-client map is empty.
 */
package com.telbevik.pop_mobile.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import cn.telbevik.rtc.mcpush.bean.MCNotificationInfo;
import cn.telbevik.rtc.sdk.utils.CommonUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.telbevik.android.sdk.jsbridge.MCWebView;
import com.telbevik.android.sdk.jsbridge.ui.bean.HeaderParameter;
import com.telbevik.pop_mobile.IMWebViewGroup;
import com.telbevik.pop_mobile.jsi.ReactWebChromeClient;
import com.telbevik.pop_mobile.jsi.IMJavaScriptInterface;
import com.telbevik.pop_mobile.utils.AESUtils;
import com.telbevik.pop_mobile.utils.DisplayUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import kotlin.Unit;

public class RNTWebViewManager extends ViewGroupManager<IMWebViewGroup>{

  public static final String UA = "pop_mobile_android-PopMobileApp";
  /**
   * Static, so it is shared by every manager instance. Entries are added in createViewInstance and
   * removed in onDropViewInstance, keyed by each view's viewId.
   */
  private static Map<String, IMWebViewGroup> instance = new HashMap<>();
  private ThemedReactContext context;
  /**
   * Per-manager, with one chrome client per view and the same keys as instance. Its emptiness
   * decides when resultCallback is unregistered.
   */
  private  Map<String, ReactWebChromeClient> mReactWebChromeClient = new HashMap<>();
  /** Hands the Activity results to this manager's views: registered while it has views. */
  private final MCReactJavaIMModule.ActivityResultCallback resultCallback = new MCReactJavaIMModule.ActivityResultCallback() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(mReactWebChromeClient != null){
          for (Map.Entry<String, ReactWebChromeClient> entry : mReactWebChromeClient.entrySet())
          {
            if(entry != null && entry.getValue() != null){
              // Every view's chrome client sees every result, so each client has to check the
              // request code itself.
              entry.getValue().onActivityResult(requestCode, resultCode, data);
            }

          }
        }
        if(instance != null){
          // A cancelled or empty pick is answered too, with no photo.
          if (requestCode == IMJavaScriptInterface.REQUEST_CODE) {
            for (Map.Entry<String, IMWebViewGroup> entry : instance.entrySet())
            {
              if(entry.getValue() != null && entry.getValue().photoSetting != null && entry.getValue().photoSetting.getOnGetPhotoListener() != null){
                // Without an OK result and data, the path is null and is still passed to
                // imageToBase64. Every view with a photo listener gets the same converted value.
                String absolutePath = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("extra.file_path") : null;
                entry.getValue().photoSetting.getOnGetPhotoListener().onGetPhoto(AESUtils.imageToBase64(absolutePath));
              }
            }
          }

        }

      }
    };

  @NonNull
  @Override
  public String getName() {
    return "RNTWebview";
  }

  @NonNull
  @Override
  public IMWebViewGroup createViewInstance(@NonNull ThemedReactContext reactContext) {

    // The most recently created view's context is kept here. The tel: handler and the download
    // listener later start activities with it.
    this.context = reactContext;
    // one callback per manager: it reaches every view, so a second one would repeat each result
    if (!MCReactJavaIMModule.activityResultCallbacks.contains(resultCallback)) {
      MCReactJavaIMModule.addActivityResultCallback(resultCallback);
    }
    IMWebViewGroup viewGroup = new IMWebViewGroup(reactContext);
    // Registering the view as a lifecycle listener lets it react to host resume, pause and destroy
    // events.
    instance.put(viewGroup.viewId, viewGroup);
    reactContext.addLifecycleEventListener(viewGroup);
    viewGroup.setReactContext(reactContext);
    initWebView(viewGroup);
    return viewGroup;
  }

  private void initWebView(IMWebViewGroup client) {
    HeaderParameter headerParameter =new HeaderParameter();
    headerParameter.setType(0);
    client.setHeaderParameter(headerParameter);
    MCWebView webView = client.getWebView();

    String ua = webView.getSettings().getUserAgentString();
    // The app marker is appended straight after the default user agent, with no separator added.
    webView.getSettings().setUserAgentString(ua + UA);
    webView.getSettings().setJavaScriptEnabled(true);
    // 支持本地存储
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setAppCacheEnabled(false);
    // With the app cache off and LOAD_NO_CACHE set, every page is fetched from the network.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    //允许访问文件
    webView.getSettings().setAllowFileAccess(true);

    ReactWebChromeClient client1 = new ReactWebChromeClient(context);
    mReactWebChromeClient.put(client.viewId, client1);
    webView.setWebChromeClient(client1);
    webView.setWebViewClient(new WebViewClient(){
      @Override
      public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // The condition compares two equal constants, so its negation is false and this block
        // never runs.
        if( !"prod".equals("prod")){
          webView.loadUrl("javascript:" + DisplayUtil.readAssetFile("UTF-8","vconsole.min.js"));
          webView.loadUrl("javascript:var vConsole = new VConsole();");
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // http and https links load inside the same web view. tel: links open the dialer, and any
        // other scheme gets the default handling.
        if( s != null && (s.startsWith("http://") || s.startsWith("https://")))
        {
          webView.loadUrl(s);
          return true;
        }else if( s!= null && s.startsWith("tel:")){
          Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
          getThemedContext(RNTWebViewManager.this).startActivity(intent);
          return true;
        } else {
          return super.shouldOverrideUrlLoading(webView, s);
        }
      }
    });
    // The first lambda argument is the download URL. It is opened with an ACTION_VIEW browsable
    // intent, so another app handles the download.
    webView.setDownloadListener( (s, s1, s2, s3, l) -> {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.addCategory( Intent.CATEGORY_BROWSABLE );
      intent.setData(Uri.parse(s));
      this.context.startActivity(intent);
    });

    MCReactJavaIMModule.addIMWebViewVisibleCallback(client);

    // A foreground listener is registered for each view. Every change of app visibility then calls
    // the page's onAppEnterForeground or onAppEnterBackground JS method.
    CommonUtils.INSTANCE.registerAppForeground(isForeground -> {
      if(isForeground){
        webView.callJsMethod("onAppEnterForeground", new Object());
      }else{
        webView.callJsMethod("onAppEnterBackground", new Object());
      }
      return Unit.INSTANCE;
    });
  }


  @Override
  public void onDropViewInstance(@NonNull IMWebViewGroup view) {
    super.onDropViewInstance(view);
    MCReactJavaIMModule.removeIMWebViewVisibleCallback(view);
    instance.remove(view.viewId);
    mReactWebChromeClient.remove(view.viewId);
    // Only after this manager's last view is dropped is the shared callback removed, so views that
    // remain keep receiving results.
    if (mReactWebChromeClient.isEmpty()) {
      MCReactJavaIMModule.activityResultCallbacks.remove(resultCallback);
    }
  }

  public static void callH5Method(ReadableMap params) throws JSONException {
    if( instance != null && instance.size() > 0){
      for (Map.Entry<String, IMWebViewGroup> entry : instance.entrySet())
      {
        entry.getValue().callH5Method(params);
      }
    }
  }

  //处理返回按键事件
  public static void handleBackPress(){
    if(instance != null && instance.size() > 0){
      for (Map.Entry<String, IMWebViewGroup> entry : instance.entrySet())
      {
        // Each view that has history steps back once. Views without history are left unchanged.
        if(entry.getValue().canGoBack()){
          entry.getValue().goBack();
        }

      }
    }
  }

  //处理推送，点击过后响应
  public static void onAppPopupClicked(MCNotificationInfo pair) {
    if(instance != null && instance.size() > 0){
      for (Map.Entry<String, IMWebViewGroup> entry : instance.entrySet())
      {
        entry.getValue().onPopupClicked(pair);
      }
    }
  }

  public static void sendNotificationToH5(MCNotificationInfo message){
    if(instance != null && instance.size() > 0){
      for (Map.Entry<String, IMWebViewGroup> entry : instance.entrySet())
      {
        entry.getValue().sendNotification(message);
      }
    }
  }

  /**
   * jssdk 跳转小组群聊页面
   * @param groupId uid
   * @param groupName 组名
   * @param params 其他参数（未定）
   */
  public static void toChatGroup(String groupId, String groupName, ReadableMap params) throws JSONException {
    if( instance != null && instance.size() > 0){
      for (Map.Entry<String, IMWebViewGroup> entry : instance.entrySet())
      {
        entry.getValue().toChatGroup(groupId, groupName, params);
      }
    }
  }

  /**
   * jssdk 跳转客服聊天
   * @param imkid 客服用户名
   * @param params 其他参数
   */
  public static void toOfficialKFChatToH5(String imkid, String params) {
    if( instance != null && instance.size() > 0){
      for (Map.Entry<String, IMWebViewGroup> entry : instance.entrySet())
      {
        entry.getValue().toOfficialKFChat(imkid, params);
      }
    }
  }

  /**
   * Setting the url prop loads the page again in the existing web view each time the value
   * changes.
   */
  @ReactProp(name = "url")
  public void loadUrl(IMWebViewGroup webViewGroup, String url){
    webViewGroup.getWebView().loadUrl(url);
  }


  public static ThemedReactContext getThemedContext(RNTWebViewManager rntWebViewManager) {
    return rntWebViewManager.context;
  }

  public static Map getWebChromeClients(RNTWebViewManager rntWebViewManager) {
    return rntWebViewManager.mReactWebChromeClient;
  }

  /**
   * Returns the live static map itself, so callers see additions and removals as they happen.
   */
  public static Map getInstances() {
    return instance;
  }
}
