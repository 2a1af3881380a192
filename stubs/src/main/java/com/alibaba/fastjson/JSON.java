/*
 * Stand-in for the outside JSON library's JSON facade, which can't be had here: only the members
 * this library calls, handing the parsing on to Gson.
 */
package com.alibaba.fastjson;

import com.alibaba.fastjson.parser.Feature;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberStrategy;

import java.math.BigDecimal;

public final class JSON {

    /**
     * A number read into an Object becomes an Integer when it fits, else a Long, and a decimal a
     * BigDecimal.
     */
    private static final ToNumberStrategy NUMBERS = in -> {
        String text = in.nextString();
        if (text.contains(".") || text.contains("e") || text.contains("E")) {
            return new BigDecimal(text);
        }
        long value = Long.parseLong(text);
        if (value == (int) value) {
            return (int) value;
        }
        return value;
    };

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(NUMBERS).create();

    private JSON() {
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return GSON.fromJson(text, clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type, Feature... features) {
        return GSON.fromJson(text, type.getType());
    }
}
