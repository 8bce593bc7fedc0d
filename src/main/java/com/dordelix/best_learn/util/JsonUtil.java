/*
 * Parses JSON into objects with Gson, by class or by full generic type, always with a date reader
 * for the /Date(millis)/ form. The plain parsers reuse one shared builder. The annotation parsers
 * build a fresh builder on each call and read only fields marked Expose.
 */
package com.dordelix.best_learn.util;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Pattern;

public class JsonUtil {
    /**
     * This builder is shared and changed on each plain parse call.
     */
    static GsonBuilder gsonb = new GsonBuilder();

    public static <T> T parseObject(String jsonData, Class<T> cls) {
        gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson gson = gsonb.create();
        return gson.fromJson(jsonData, cls);
    }

    /**
     * Takes a Type so that generic targets, such as a list of models usually built with a Gson
     * TypeToken, keep their element type.
     */
    public static <T> T parseObjecta(String jsonData, Type fooType) {
        gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson gson = gsonb.create();
        return gson.fromJson(jsonData, fooType);
    }

    public static <T> T parseAnnotationObject(String jsonData, Class<T> cls) {
        // Uses its own builder, so the exclusion does not reach the shared builder.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, new DateDeserializer()).create();
        return gson.fromJson(jsonData, cls);
    }

    public static <T> T parseAnnotationObjecta(String jsonData, Type fooType) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, new DateDeserializer()).create();
        return gson.fromJson(jsonData, fooType);
    }

    public static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        @SuppressLint("UseValueOf")
        public Date deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
            // For "/Date(1500000000000+0800)/", group two is 1500000000000, which becomes the
            // millisecond value; the offset after '+' is dropped.
            String JSONDateToMilliseconds = "\\/(Date\\((.*?)(\\+.*)?\\))\\/";
            Pattern pattern = Pattern.compile(JSONDateToMilliseconds);
            // Text that does not match passes through unchanged, so a bare millisecond number also
            // works, while any other text makes the Long parse throw.
            String result = pattern.matcher(json.getAsJsonPrimitive().getAsString()).replaceAll("$2");
            return new Date(new Long(result));
        }

    }
}
