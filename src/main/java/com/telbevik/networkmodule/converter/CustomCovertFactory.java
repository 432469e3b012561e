/*
 * A single Gson serves both directions. The adapter for each declared type is looked up once, when
 * Retrofit asks for a converter for a method, and is then reused for every call of that method.
 */
package com.telbevik.networkmodule.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response bodies parsed with the given Gson, each then passed to the IResponseConverter (when
 * there is one) before it is returned; request bodies (@Body) written as JSON by the same Gson.
 */
public class CustomCovertFactory extends Converter.Factory {

    private final Gson gson;
    private final IResponseConverter<Object> converter;

    @SuppressWarnings("unchecked")
    private CustomCovertFactory(Gson gson, IResponseConverter<?> converter) {
        this.gson = gson;
        // The unchecked cast lets convert accept whatever the adapter returns; a converter written
        // for a type other than the response type fails with ClassCastException when it is called.
        this.converter = (IResponseConverter<Object>) converter;
    }

    public static CustomCovertFactory create(Gson gson, IResponseConverter<?> converter) {
        return new CustomCovertFactory(gson, converter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This is looked up outside the lambda, so Gson creates the adapter once per method rather
        // than once per response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                Object value = adapter.fromJson(body.charStream());
                // The body is fully parsed before the check runs, so a converter that throws
                // rejects an already parsed value, and its exception becomes the request's
                // failure.
                if (converter != null) converter.convert(value);
                return value;
            } catch (IOException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                // Closing in finally frees the connection whether parsing or the check fails.
                body.close();
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        // Every request body gets the UTF-8 JSON media type, whatever the declared parameter type
        // is.
        return value -> RequestBody.create(adapter.toJson(value), MediaType.get("application/json; charset=UTF-8"));
    }
}
