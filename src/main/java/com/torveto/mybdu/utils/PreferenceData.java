/*
 * Reads and writes typed values in the private my_bdu SharedPreferences file. Getters fall back to
 * fixed defaults when a key is absent. Every setter opens an editor, puts one value and calls
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.torveto.mybdu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreferenceData {

    private SharedPreferences prefs;
    private Context context;

    public static final String PREF_NAME = "my_bdu";

    public PreferenceData(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Returns an empty string for a missing key, so an unset value and a saved empty string look
     * the same.
     */
    public String getStringValue(final String key) {
        return prefs.getString(key, "");
    }

    /**
     * Missing keys read as 0; a key stored with another type throws ClassCastException.
     */
    public Integer getIntegerValue(final String key) {
        return prefs.getInt(key, 0);
    }

    public Long getLongValue(final String key) {
        return prefs.getLong(key, 0);
    }

    public Float getFloatValue(final String key) {
        return prefs.getFloat(key, 0);
    }

    public Boolean getBooleanValue(final String key) {
        return prefs.getBoolean(key, false);
    }


    public void setValue(final String key, final String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Copying into a HashSet drops duplicates and order: a list of a, b, a is stored as a set of a
     * and b.
     */
    public void setArraySetValue(final String key, List<String> value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, new HashSet<String>(value));
        editor.apply();
    }

    /**
     * Returns null rather than an empty set when the key is absent.
     */
    public Set<String> getArraySetValue(final String key) {

        return prefs.getStringSet(key, null);

    }

    public void setValue(final String key, final Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setBoolean(final String key, final Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setIntValue(final String key, final Integer value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setValue(final String key, final long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setValue(final String key, final Float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }



}
