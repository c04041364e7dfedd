package com.garsavo.germanspeaking.utils.CitySelect.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Gson helpers for answers of the form {"code":..,"msg":..,"data":..}.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** The whole answer as a bean. */
    public static <T> T getBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** The JSON text of the answer's "data" member ("null" when it has none). */
    public static String getData(String json) {
        JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
        return data == null ? "null" : data.toString();
    }
}
