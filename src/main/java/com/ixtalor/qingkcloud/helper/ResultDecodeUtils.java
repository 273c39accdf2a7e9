package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** Reads the server's answers: {"result": true|false, "message": "...", "data": {...}}. */
public class ResultDecodeUtils {
    /**
     * Puts the answer's fields into map and returns its result; when the result is false and
     * showTip is true, the answer's message is toasted.
     */
    @SuppressWarnings("unchecked")
    public static boolean actioncheck(String body, Map<String, Object> map, Context context, boolean showTip) {
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        map.putAll(new Gson().fromJson(answer, Map.class));
        boolean result = answer.has("result") && answer.get("result").getAsBoolean();
        String message = answer.has("message") ? answer.get("message").getAsString() : "";
        if (!result && showTip && !CommonUtils.isEmpty(message)) {
            ToaskShow.showToast(context, message, Toast.LENGTH_SHORT);
        }
        return result;
    }

    /** Returns the answer's data as the given class, or null when it has none; context and key are not used here. */
    public static <T> T actionGetData(String body, Class<T> type, Context context, String key) {
        JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
        return data == null || data.isJsonNull() ? null : new Gson().fromJson(data, type);
    }
}
