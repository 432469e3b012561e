/*
 * Wraps an OkHttp response body so that reading it reports download progress on the main thread.
 * source lazily wraps the delegate's source in a ForwardingSource whose read keeps a running byte
 * total and posts a ProgressBean to handler H. H runs on the main looper and passes the numbers to
 * the listener. Length and media type are passed straight through.
 */
package com.seltelio.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seltelio.bean.ProgressBean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public static final int UPDATE_FLAG = 1;

    private final ResponseBody responseBody;
    private final OkHttpUtils.ResponseProgress progressListener;

    private final Handler handler;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, OkHttpUtils.ResponseProgress progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        handler = new H();
    }

    private Source mySource(Source source) {
        //通过处理流的方式来展现看读取了多少字节
        return new ForwardingSource(source) {
            public long totalBytesRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing but still posts an update. With a
                // length of 1000, reads of 600 and 400 report done as false, then true, and the
                // final -1 read reports 1000 and true again; if the length is unknown (-1), done
                // is never true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                Message msg=Message.obtain();
                msg.what=UPDATE_FLAG;
                ProgressBean progressBean  ;
                if(totalBytesRead==contentLength()){
                    progressBean = new ProgressBean(totalBytesRead, contentLength(),  true);
                }else{
                    progressBean = new ProgressBean(totalBytesRead, contentLength(),  false);
                }
                msg.obj=progressBean;
                handler.sendMessage(msg);
                return bytesRead;
            }
        };
    }


    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Cached so repeated calls share one buffer and one running total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(mySource(responseBody.source()));
        }
        return bufferedSource;
    }

    public class H extends Handler{
        public H() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_FLAG:
                    ProgressBean progressBean= (ProgressBean) msg.obj;
                    // A null listener turns each update into a no-op.
                    if(progressListener!=null){
                        progressListener.onProgress(progressBean.getCurrentBytes(),
                                progressBean.getContentLength(),progressBean.isDone());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
