/*
 * Handles the "share" button by reading the ShareInfo stored in ShareCache and showing a bottom
 * sheet with two share targets and a cancel button. If no info is stored, it shows a toast and
 * reports an error result back through the web view group. Each choice first tells the page
 * through the onShareClick JS method, with 0 for cancel, 1 for the wx target and 2 for the
 * wxMoments target. The two share targets then download the picture and pass a share message to
 * MCShare.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.telbevik.android.alert.ButtonItem;
import com.telbevik.android.alert.MCDialog;
import com.telbevik.android.sdk.jsbridge.ui.bean.JsResponse;
import com.telbevik.android.sdk.jsbridge.ui.bean.ShareClickResult;
import com.telbevik.android.sdk.jsbridge.ui.bean.ShareInfo;
import com.telbevik.android.share.MCShare;
import com.telbevik.android.share.util.Util;
import com.telbevik.android.share.weixin.WXShareMessage;

/**
 * 分享
 */
class ShareClickListener implements MCOnItemClickListener {

    private MCWebViewGroup mcWebViewGroup;
    private ShareCache shareCache;

    public ShareClickListener(MCWebViewGroup mcWebViewGroup, ShareCache shareCache) {
        this.mcWebViewGroup = mcWebViewGroup;
        this.shareCache = shareCache;
    }

    @Override
    public boolean onItemClick(View v, String name) {
        if ("share".equals(name)) {
            Context context = v.getContext();
            ShareInfo shareInfo = shareCache.getShareInfo();
            if (shareInfo == null) {
                Toast.makeText(context, "没有获取到分享信息", Toast.LENGTH_SHORT).show();
                // The error result carries code 0 and the same message as the toast.
                mcWebViewGroup.onShareResult(JsResponse.error(new JsResponse.Error(0, "没有获取到分享信息")));
            } else {
                share(context, shareInfo);
            }
            // The share event is consumed whether or not share info was found.
            return true;
        }
        return false;
    }

    /**
     * 分享
     */
    private void share(Context context, ShareInfo shareInfo) {
        // The anonymous listeners below capture this final local.
        final ShareInfo finalShareInfo = shareInfo;
        View customView = LayoutInflater.from(context).inflate(R.layout.mc_jsbridge_ui_share_dialog, null);
        // Full-width, zero-margin dialog anchored to the bottom of the screen, which back or an
        // outside tap can cancel.
        final MCDialog alertDialog = MCDialog
                .newBuilder(context, customView)
                .dialogGravity(Gravity.BOTTOM)
                .dialogWidthPercent(1F)
                .dialogMargin(0)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .button(new ButtonItem()
                        .text("取消")
                        .textColor(0xFF333333)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The cancel button only informs the page; nothing is shared.
                                mcWebViewGroup.getWebView().callJsMethod(
                                        "onShareClick",
                                        JsResponse.success(ShareClickResult.create(0)));
                            }
                        }))
                .create();
        customView.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, reports 1 to the page, then starts the picture download.
                // The share itself is sent only from the download callback, once the thumbnail
                // bytes arrive.
                alertDialog.dismiss();
                mcWebViewGroup.getWebView().callJsMethod(
                        "onShareClick",
                        JsResponse.success(ShareClickResult.create(1)));
                Util.getHtmlByteArray(finalShareInfo.getPic(), new Util.OnImageDownLoadListener() {
                    @Override
                    public void onDownload(byte[] poster) {
                        // Sends the URL, title, detail and downloaded thumbnail as message type 5
                        // to scene 0.
                        MCShare.getInstance().share(new WXShareMessage.Builder()
                                .type(5)
                                .webpageUrl(finalShareInfo.getUrl())
                                .title(finalShareInfo.getTitle())
                                .desc(finalShareInfo.getDetail())
                                .thumbData(poster)
                                .scene(0)
                                .build());
                    }
                });
            }
        });
        customView.findViewById(R.id.wxMoments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the wx target, but reports 2 to the page and sends the message to
                // scene 1.
                alertDialog.dismiss();
                mcWebViewGroup.getWebView().callJsMethod(
                        "onShareClick",
                        JsResponse.success(ShareClickResult.create(2)));
                Util.getHtmlByteArray(finalShareInfo.getPic(), new Util.OnImageDownLoadListener() {
                    @Override
                    public void onDownload(byte[] poster) {
                        MCShare.getInstance().share(new WXShareMessage.Builder()
                                .type(5)
                                .webpageUrl(finalShareInfo.getUrl())
                                .title(finalShareInfo.getTitle())
                                .desc(finalShareInfo.getDetail())
                                .thumbData(poster)
                                .scene(1)
                                .build());
                    }
                });
            }
        });
        // Any exception from show is swallowed; the page then gets no onShareClick result.
        try {
            alertDialog.show();
        } catch (Exception e) {

        }
    }
}
