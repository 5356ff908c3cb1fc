/*
 * Turns any object into a JSON request body through fastjson.
 */
package com.melrino.cashregister.net.callback;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * One media type, parsed once and shared by every body this class creates.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    public JsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        return toRequestBody(t);
    }

    public RequestBody toRequestBody(T t) throws IOException {
        // fastjson writes UTF-8 bytes, which matches the charset declared in the media type.
        return RequestBody.create(mediaType, JSON.toJSONBytes(t));
    }
}
