/*
 * Receives native calls from page script. call looks up the named Action in mMCWebView.actions,
 * unpacks the JSON argument string, runs the action with a handler and returns a JSON string whose
 * code is 0 on success and -1 on failure. Without a callback id the action's result comes back in
 * that string; with one, results reach the page later through evaluated script that calls the
 * named window function. Every outcome, success or failure, is recorded through
 * MethodMonitorBuilder and handed to each JSAndNativeCall listener.
 */
package com.telbevik.android.sdk.jsbridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.android.sdk.jsbridge.trace.JSAndNativeCall;
import com.telbevik.android.sdk.jsbridge.trace.MethodMonitorBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class InnerJavascriptInterface {

    private MCWebView mMCWebView;
    /**
     * Listeners notified after each call. The list is held by reference and read when each posted
     * task runs.
     */
    private List<JSAndNativeCall> mCalls;

    public InnerJavascriptInterface(@NonNull MCWebView mMCWebView, List<JSAndNativeCall> calls) {
        this.mMCWebView = mMCWebView;
        this.mCalls = calls;
    }

    /**
     * Always logs the message. With DEBUG on it also shows the message in a page alert, escaping
     * each single quote so the literal stays intact; for example, can't becomes can\'t.
     */
    private void printDebugInfo(String msg) {
        Log.d(Constant.LOG_TAG, msg);
        if (Constant.DEBUG) {
            mMCWebView.evaluateJavascriptOnMainThread(String.format("alert('%s')", "DEBUG ERR MSG:\\n" + msg.replaceAll("\\'", "\\\\'")));
        }
    }

    @Keep
    @JavascriptInterface
    public String call(String method, String argStr) {
        long startTime = System.currentTimeMillis();
        Action action = mMCWebView.actions.get(method);
        // ret starts at code -1 so every early return reports failure; only the success paths
        // overwrite it with 0.
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An unknown method gives -1 and a failed monitor record, and argStr is never parsed.
        if (action == null) {
            printDebugInfo("Js bridge  called, but can't find a corresponded JavascriptInterface object , please check your code!");
            long endTime = System.currentTimeMillis();
            MethodMonitorBuilder builder = new MethodMonitorBuilder();
            builder.startTime(startTime).endTime(endTime).response("Js bridge  called, but can't find a corresponded JavascriptInterface object , please check your code!").type("J").name(method).status(-1);
            dispatchCallBack(builder);
            return ret.toString();
        }
        String data = null;
        String callbackId = null;
        try {
            JSONObject arg = new JSONObject(argStr);
            // A _mccallback key selects the asynchronous path below.
            if (arg.has("_mccallback")) {
                callbackId = arg.optString("_mccallback", null);
            }
            // Non-string data arrives as its JSON text: {"data":{"a":1}} gives {"a":1} and
            // {"data":5} gives 5. Absent or JSON null data stays null.
            if (arg.has("data") && !arg.isNull("data")) {
                data = arg.optString("data");
            }
        } catch (JSONException e) {
            // A malformed argStr gives -1 without invoking the action.
            String errorMsg = String.format("The argument of \"%s\" must be a JSON object string!", method);
            printDebugInfo(errorMsg);
            long endTime = System.currentTimeMillis();
            MethodMonitorBuilder builder = new MethodMonitorBuilder();
            builder.startTime(startTime).endTime(endTime).response(errorMsg).type("J").name(method).status(-1);
            dispatchCallBack(builder);
            e.printStackTrace();
            return ret.toString();
        }

        try {
            Object handlerReturnData = null;
            // With no callback id, the page receives the result as this method's return value, so
            // the result must be known before returning.
            if (callbackId == null) {
                SyncHandler handler = new SyncHandler();
                handlerReturnData = action.call(data, handler);
                // If the action never called complete or progress, its return value becomes the
                // result.
                if (!handler.callFromUser) {
                    handler.complete(handlerReturnData);
                }
                ret.put("code", 0);
                // response2js turns beans into JSONObject or JSONArray so they nest as JSON rather
                // than as quoted text.
                ret.put("data", Converter.response2js(handler.result));
            } else {
                // With a callback id present, replies reach the page through script that
                // AsyncHandler evaluates.
                AsyncHandler handler = new AsyncHandler(mMCWebView, callbackId);
                handlerReturnData = action.call(data, handler);
                // An action that called startAsync replies later on its own. Otherwise its return
                // value is sent now and the callback removed, with null sent as an empty string
                // because a null data field would be dropped from the reply object.
                if (!handler.async) {
                    if (!handler.callFromUser) {
                        handler.complete(handlerReturnData == null ? "" : handlerReturnData);
                    }
                }
                // The return value carries only the code; data goes through the callback.
                ret.put("code", 0);
            }
            long endTime = System.currentTimeMillis();
            MethodMonitorBuilder builder = new MethodMonitorBuilder();
            // Only the success record carries argStr and the action's raw return value.
            builder.startTime(startTime).response(handlerReturnData).params(argStr).endTime(endTime).type("J").name(method).status(1);
            dispatchCallBack(builder);
        } catch (Exception e) {
            // Any exception thrown by the action gives -1 in the return value and a failed record.
            e.printStackTrace();
            String errorMsg = String.format("Call failed：The parameter of \"%s\" in Java is invalid.", method);
            printDebugInfo(errorMsg);
            long endTime = System.currentTimeMillis();
            MethodMonitorBuilder builder = new MethodMonitorBuilder();
            builder.startTime(startTime).endTime(endTime).response(errorMsg).type("J").name(method).status(-1);
            dispatchCallBack(builder);
            return ret.toString();
        }
        return ret.toString();
    }
    /**
     * Runs the listener loop later through post, so the URL is read when that task runs, and each
     * listener gets its own build of the record.
     */
    private void dispatchCallBack(MethodMonitorBuilder builder){
        mMCWebView.post(new Runnable() {
            @Override
            public void run() {
                for (JSAndNativeCall call : mCalls) {
                    call.callBack(mMCWebView, builder.url(mMCWebView.getUrl()).build());
                }
            }
        });
    }
    /**
     * Collects a synchronous result. complete and progress both just store it, so the last call
     * wins: progress(1) then complete(2) returns 2. startAsync does nothing, because call must
     * return the result directly.
     */
    public static class SyncHandler implements CompletionHandler {
        boolean callFromUser = false;
        Object result;

        @Override
        public void complete(Object responseData) {
            callFromUser = true;
            result = responseData;
        }

        @Override
        public void progress(Object responseData) {
            callFromUser = true;
            result = responseData;
        }

        @Override
        public void startAsync() {
        }

    }

    /**
     * Sends results to the page function named by callback. callFromUser and async tell call
     * whether to send the return value automatically.
     */
    public static class AsyncHandler implements CompletionHandler {
        boolean callFromUser = false;
        boolean async = false;
        @NonNull
        private MCWebView mMCWebView;
        @NonNull
        private String callback;

        public AsyncHandler(@NonNull MCWebView mcWebView, @NonNull String callback) {
            this.mMCWebView = mcWebView;
            this.callback = callback;
        }

        @Override
        public void complete(Object responseData) {
            callFromUser = true;
            complete(responseData, true);
        }

        @Override
        public void progress(Object responseData) {
            callFromUser = true;
            complete(responseData, false);
        }

        /**
         * For callback cb1 and data 5 this builds window["cb1"]({"code":0,"data":5}.data);delete
         * window["cb1"]. progress omits the delete so the callback can fire again.
         */
        private void complete(@Nullable Object responseData, boolean deleteCallback) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                jsonObject.put("data", Converter.response2js(responseData));
                String jsonString = jsonObject.toString();
                // quote turns the id into a JavaScript string literal, quotes included.
                String callbackName = JSONObject.quote(callback);
                String url = String.format("window[%s](%s.data);", callbackName, jsonString);
                if (deleteCallback) {
                    url += "delete window[" + callbackName + "]";
                }
                mMCWebView.evaluateJavascriptOnMainThread(url);
            } catch (JSONException e) {
            }
        }

        @Override
        public void startAsync() {
            async = true;
        }
    }
}
