/*
 * Retrofit converter that turns any request object into a JSON request body. Gson serializes the
 * object, the text is parsed into a JSONObject, and every non-null entry of VideoController's
 * common parameter map is then added on top. A common parameter overwrites any field of the same
 * name.
 */
package com.telbevik.mcvideo.network.request;

import com.google.gson.Gson;
import com.telbevik.mcvideo.VideoController;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class RequestBodyConverter<T> implements Converter<T, RequestBody> {
    private Gson mGson = new Gson();

    @Override
    public RequestBody convert(T value) throws IOException {
        String json = "";
        try {
            String gsonJson = mGson.toJson(value);
            JSONObject jsonObject;
            // Empty Gson output starts from an empty object, so the common parameters are still
            // sent.
            if (gsonJson != null && gsonJson.length() > 0) {
                String temp = new String(gsonJson);
                jsonObject = new JSONObject(temp);
            } else {
                jsonObject = new JSONObject("{}");
            }
            Map<String, Object> commonParamMap = VideoController.getInstance().getCommonParam();
            for (String key : commonParamMap.keySet()) {
                if (commonParamMap.get(key) != null) {
                    jsonObject.put(key, commonParamMap.get(key));
                }
            }
            json = jsonObject.toString();
        } catch (Exception e) {

        }
        // The content type is always JSON with a UTF-8 charset, whatever T is.
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
    }
}
