package com.cloud.api.json;

import com.google.gson.ag;
import com.google.gson.j;
import com.google.gson.stream.JsonWriter;

import e.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.aa;
import okhttp3.ah;

import retrofit2.Converter;

/**
 * Writes a value as a UTF-8 JSON request body using the given gson adapter.
 */
final class JsonRequestBodyConverter<T> implements Converter<T, ah> {
    private static final aa MEDIA_TYPE = aa.a("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final j gson;
    private final ag<T> adapter;

    @Override
    public ah convert(T value) throws IOException {
        return this.toRequestBody(value);
    }

    JsonRequestBodyConverter(j gson, ag<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public ah toRequestBody(T value) throws IOException {
        e_2 buffer = new e_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.c(), UTF8);
        JsonWriter jsonWriter = this.gson.a(writer);
        this.adapter.a(jsonWriter, value);
        // Closing flushes the characters still held by the writer into the buffer; the body must
        // be taken only after this.
        jsonWriter.close();
        return ah.create(MEDIA_TYPE, buffer.p());
    }
}
