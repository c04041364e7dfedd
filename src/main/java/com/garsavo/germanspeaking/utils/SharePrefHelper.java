package com.garsavo.germanspeaking.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. Unset strings read as "", unset ints as 0 and unset
 * booleans as true (a first start: agreement dialog and tip banner show until cleared).
 */
public class SharePrefHelper {
    public SharedPreferences sp;

    public SharePrefHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getSharePre(String key) {
        return sp.getString(key, "");
    }

    public boolean getSharePreBoolean(String key) {
        return sp.getBoolean(key, true);
    }

    public int getSharePreInt(String key) {
        return sp.getInt(key, 0);
    }

    public void setSharePre(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setSharePre(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void setSharePre(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void removeKey(String key) {
        sp.edit().remove(key).apply();
    }
}
