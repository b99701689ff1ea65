/*
 * Wraps one named private SharedPreferences file with typed getters and setters. Every write goes
 * through a single shared editor and calls commit, which writes synchronously, so the value is
 * stored before the setter returns.
 */
package com.fendafen.android.base.helper.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsBase {
    protected SharedPreferences sharedPrefs;
    protected SharedPreferences.Editor editor;

    public PrefsBase(Context context, String name) {
        sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The editor is made once and reused, so a subclass that swaps sharedPrefs must also swap
        // editor, or writes keep going to the old file.
        editor = sharedPrefs.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean defValue) {
        editor.putBoolean(key, defValue);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return sharedPrefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // A missing key yields null, which callers treat as nothing stored.
        return sharedPrefs.getString(key, null);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
