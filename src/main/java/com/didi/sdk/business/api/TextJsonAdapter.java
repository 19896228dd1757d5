/*
 * Gson adapter that maps CharSequence to JSON strings: write sends the value's toString, and read
 * returns a plain String.
 */
package com.didi.sdk.business.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads and writes a dialog's CharSequence texts as JSON strings (a server's dialog comes as JSON). */
public final class TextJsonAdapter extends TypeAdapter<CharSequence> {
    @Override
    public void write(JsonWriter out, CharSequence value) throws IOException {
        // A null value goes out as a JSON null, and read turns that back into null.
        out.value(value == null ? null : value.toString());
    }

    @Override
    public CharSequence read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also accepts a JSON number and returns its text; a boolean, object or array
        // makes Gson throw IllegalStateException.
        return in.nextString();
    }
}
