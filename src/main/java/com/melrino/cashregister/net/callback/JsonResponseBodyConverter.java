/*
 * Parses a response body into the declared Java type with fastjson.
 */
package com.melrino.cashregister.net.callback;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Type valueType;

    public JsonResponseBodyConverter(Type type) {
        this.valueType = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return fromResponseBody(responseBody);
    }

    public T fromResponseBody(ResponseBody responseBody) throws IOException {
        // The whole body is read into memory as one UTF-8 string before parsing, so memory use
        // grows with the body size.
        BufferedSource source = Okio.buffer(responseBody.source());
        String json = source.readUtf8();
        // The source is closed before parsing, so a parse exception leaves the response body
        // already released.
        source.close();
        return JSON.parseObject(json, valueType);
    }
}
