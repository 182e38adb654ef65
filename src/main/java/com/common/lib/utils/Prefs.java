/*
 * A stateless singleton whose methods each fetch SPUtils.getInstance() and forward the call, with
 * keys taken from Constants' PREF_ values. The getters without a default return the library's
 * empty value when a key is absent.
 */
package com.common.lib.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's key-value store. It is the default SPUtils store, so values written here are read by
 * SPUtils.getInstance() and the other way round.
 */
public class Prefs {

    private static final Prefs INSTANCE = new Prefs();

    public static Prefs getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on every call rather than kept in a field.
     */
    private SPUtils sp() {
        return SPUtils.getInstance();
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        return sp().getString(key);
    }

    /**
     * def is returned only when the key has no stored value.
     */
    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().put(key, value);
    }

    /**
     * As with SharedPreferences, reading a key stored with another type throws ClassCastException,
     * so keep one type per key.
     */
    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().put(key, value);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().put(key, value);
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().put(key, value);
    }
}
