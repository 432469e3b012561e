/*
 * Uploads a file to the SDK server and resolves app cache folders. uploadFile posts the file as a
 * multipart form with user name and token headers, makes up to three attempts, and returns the URL
 * the server reports or null. The cache helpers pick external cache when storage is mounted and
 * internal cache otherwise. They also create named subfolders from CacheDir constants, which
 * ImageUtils writes compressed images into.
 */
package cn.telbevik.rtc.sdk.utils;

import android.net.Uri;

import cn.telbevik.rtc.sdk.IMSDK;
import cn.telbevik.rtc.sdk.IMSDKKt;

import cn.telbevik.rtc.base.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import com.telbevik.pop_mobile.StorageUtils;
import kotlin.io.TextStreamsKt;

import java.io.File;
import java.io.Reader;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

final public class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    public static String uploadFile(File file){
        try {
            Intrinsics.checkNotNullParameter(file, "file");
            OkHttpClient client = new OkHttpClient();
            // The MIME type is guessed from the file path and becomes the part's content type.
            MediaType mediaType = MediaType.Companion.parse(CommonUtilsKt.getMimeType(Uri.parse(file.getAbsolutePath()),IMSDKKt.application()));
            // Size is logged in MiB, e.g. 3145728 bytes logs as 3.0.
            XLogUtilKt.typedLog(LogType.FileUpload, "upload attachment "+mediaType+"  size  "+((double)file.length()/1024)/1024+" \n"+file.getAbsolutePath()+"\n");
            RequestBody source = RequestBody.Companion.create(mediaType, file);

            MultipartBody fileRq = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file",file.getName(),source)
                    .build();

            Request request = new Request.Builder().
                    header("X-User-Name", IMSDK.INSTANCE.getUsername())
                    .header("X-Auth-Token", IMSDK.INSTANCE.getToken$rtc_sdk_release())
                    .url(IMSDK.INSTANCE.getServerEnv().getUrl()+"/public/file/uploadimg")
                    .post(fileRq)
                    .build();
            // Each pass re-executes the same request. A reply whose ret is not 1, unreadable JSON
            // or a network error all lead to the next attempt, and after the third the method
            // returns null.
            int count = 0;
            while (count < 3) {
                count++;
                Reader body = null;
                try {
                    ResponseBody rsp = client.newCall(request).execute().body();
                    body = rsp !=  null ? rsp.charStream() : null;
                    String readText = body != null ? TextStreamsKt.readText(body) : null;
                    if (body != null) {
                        body.close();
                    }
                    XLogUtilKt.typedLog(LogType.FileUpload, "upload attachment result = "+(readText));
                    JSONObject jsonObject = new JSONObject(readText);
                    if (jsonObject.optInt("ret") == 1) {
                        JSONObject jObject = jsonObject.optJSONObject("data");
                        // A success reply without a data object yields null; with data but no furl
                        // key, optString yields an empty string.
                        return jObject != null ? jObject.optString("furl") : null;
                    }
                } catch (Exception e) {
                    XLogUtilKt.typedLog(LogType.FileUpload, "upload attachment fail " + e+" "+mediaType+"  size  "+((double)file.length()/1024)/1024+" \n"+file.getAbsolutePath()+"\n");
                    XLogUtilKt.xLogE(e);
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }
            }
            return  null;
        } catch (Throwable t) {
            // Only reached for failures outside the retry loop's own try, such as building the
            // request; the original throwable is rethrown unchanged.
            throw sneakyThrow(t);
        }
    }

    private static File getAppCacheDir() {
        //====获取SD卡路径代码====
        String cachePath=null;
        if(Intrinsics.areEqual("mounted", StorageUtils.getStorageState()) && StorageUtils.getStorageDirectory().exists()) {
            File externalCacheDir = IMSDK.INSTANCE.getApplication().getExternalCacheDir();
            cachePath = externalCacheDir.getAbsolutePath();//获取外部存储/sdcard等的cache目录
        }else {//外部存储不可用
            cachePath = IMSDK.INSTANCE.getApplication().getCacheDir().getAbsolutePath();//获取根目录的cache目录
        }
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }


    /**
     * Example: upload_images gives <cache>/upload_images; a plain mkdir suffices because the
     * parent cache folder was ensured above.
     */
    public static File getAppCacheDir(CacheDir dir) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        File fileDir = new File(getAppCacheDir().getAbsolutePath(), dir.name());
        if (!(fileDir.exists())) {
            fileDir.mkdir();
        }
        return fileDir;
    }

    private FileUtils() {
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable escapes as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
