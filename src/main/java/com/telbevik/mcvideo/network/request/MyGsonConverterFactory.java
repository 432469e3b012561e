/*
 * Retrofit converter factory that pairs a request converter from RequestBodyConverter with a
 * response reader built on a plain Gson. It returns a converter for every type, so Retrofit never
 * falls through to a later factory for bodies.
 */
package com.telbevik.mcvideo.network.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters of the business server: request bodies go through RequestBodyConverter, which
 * adds the common parameters; responses are read by Gson.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new converter is made for each method, and the declared type and annotations are
        // ignored.
        return new RequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                return gson.getAdapter(TypeToken.get(type)).fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }
}
