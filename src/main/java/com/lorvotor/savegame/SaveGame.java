/*
 * Wraps a libGDX Preferences store with typed get and save calls for ints, floats, booleans,
 * strings, and int and float arrays kept as JSON text. Each type has a three-argument getter and
 * saver that do the work, and the shorter overloads forward to them with the constructor's flush
 * setting. While AVOID_ANDROID_LIBGDX_BUG is true, non-flushing saves and every store read are
 * copied into per-type maps, and later non-flushing reads of a cached key come from the map
 * instead of the store. Flush() writes the store and, unless immediate flushing was chosen,
 * empties those maps; Clear() wipes the store and the maps together.
 */
package com.lorvotor.savegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

public class SaveGame {

    /**
     * Store opened by name in the constructor; every getter and saver ends up reading or writing
     * it.
     */
    private Preferences _prefs = null;
    /**
     * Default flush flag for the overloads without a flush argument; when true it also stops
     * Flush() from clearing the caches.
     */
    private boolean _immediatelyFlush = false;
    // When enabled, values read or written without flushing are cached in memory until Flush() is called.
    public boolean AVOID_ANDROID_LIBGDX_BUG = true;
    /**
     * Per-type caches keyed by preference name, used only while AVOID_ANDROID_LIBGDX_BUG is true;
     * the string map also holds the JSON text of int and float arrays.
     */
    private HashMap<String, Integer> _hashMap_int = new HashMap<String, Integer>();
    private HashMap<String, Float> _hashMap_float = new HashMap<String, Float>();
    private HashMap<String, Boolean> _hashMap_boolean = new HashMap<String, Boolean>();
    private HashMap<String, String> _hashMap_string = new HashMap<String, String>();

    public SaveGame(String prefName, boolean immediatelyFlush)
    {
        _immediatelyFlush = immediatelyFlush;
        // Opening the store goes through Gdx.app, so the libGDX application must already exist
        // when this runs.
        _prefs = Gdx.app.getPreferences(prefName);
    }

    public SaveGame(String prefName)
    {
        this(prefName, false);
    }

    public int GetSavedIntegerValue (String prefName, int defaultValue)
    {
        return GetSavedIntegerValue(prefName, defaultValue, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public int GetSavedIntegerValue (String prefName, int defaultValue, boolean flush)
    {
        // The store is read when the cache is off, a flush is asked for, or this key has no cached
        // int, and the value read (defaultValue if the key is absent) is then cached. Example with
        // defaults: GetSavedIntegerValue("x", 5) on a missing key returns 5 and caches it,
        // SaveIntegerValue("x", 7) replaces that with 7, and the next read returns 7 from the map
        // without touching the store until Flush() empties it.
        if (!AVOID_ANDROID_LIBGDX_BUG || flush || !_hashMap_int.containsKey(prefName)) {
            boolean contains = _prefs.contains(prefName);
            int v = _prefs.getInteger(prefName, defaultValue);
            _hashMap_int.put(prefName, v);

            // A flush is issued here only when the key was absent from the store and flush was
            // requested.
            if (contains == false && flush)
                Flush();

            return v;
        }

        // Cached path: the store is not consulted, so a value put into it by other means is not
        // seen until the cache is cleared.
        return _hashMap_int.get(prefName);
    }

    public int GetSavedIntegerValue (String prefName)
    {
        // The one-argument getters default to 0, 0 and false; the string one passes "" through the
        // two-argument overload.
        return GetSavedIntegerValue(prefName, 0, _immediatelyFlush);
    }

    public void SaveIntegerValue (String prefName, int value)
    {
        SaveIntegerValue(prefName, value, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public void SaveIntegerValue (String prefName, int value, boolean flush)
    {
        // The cache is updated only on non-flushing writes; the put into the store below happens
        // in every case.
        if (AVOID_ANDROID_LIBGDX_BUG && !flush) {
            _hashMap_int.put(prefName, value);
        }

        _prefs.putInteger(prefName, value);
        if (flush)
            Flush();
    }


    public float GetSavedFloatValue (String prefName, float defaultValue)
    {
        return GetSavedFloatValue(prefName, defaultValue, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public float GetSavedFloatValue (String prefName, float defaultValue, boolean flush)
    {
        // Same read-through caching as the int getter, using the float map.
        if (!AVOID_ANDROID_LIBGDX_BUG || flush || !_hashMap_float.containsKey(prefName)) {
            boolean contains = _prefs.contains(prefName);
            float v = _prefs.getFloat(prefName, defaultValue);
            _hashMap_float.put(prefName, v);

            if (contains == false && flush)
                Flush();

            return v;
        }

        return _hashMap_float.get(prefName);
    }

    public float GetSavedFloatValue (String prefName)
    {
        return GetSavedFloatValue(prefName, 0, _immediatelyFlush);
    }


    public void SaveFloatValue (String prefName, float value)
    {
        SaveFloatValue(prefName, value, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public void SaveFloatValue (String prefName, float value, boolean flush)
    {
        if (AVOID_ANDROID_LIBGDX_BUG && !flush) {
            _hashMap_float.put(prefName, value);
        }

        _prefs.putFloat(prefName, value);
        if (flush)
            Flush();
    }

    public boolean GetSavedBooleanValue (String prefName, boolean defaultValue)
    {
        return GetSavedBooleanValue(prefName, defaultValue, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public boolean GetSavedBooleanValue (String prefName, boolean defaultValue, boolean flush)
    {
        // Same read-through caching as the int getter, using the boolean map.
        if (!AVOID_ANDROID_LIBGDX_BUG || flush || !_hashMap_boolean.containsKey(prefName)) {
            boolean contains = _prefs.contains(prefName);
            boolean v = _prefs.getBoolean(prefName, defaultValue);
            _hashMap_boolean.put(prefName, v);

            if (contains == false && flush)
                Flush();

            return v;
        }

        return _hashMap_boolean.get(prefName);
    }

    public boolean GetSavedBooleanValue (String prefName)
    {
        return GetSavedBooleanValue(prefName, false, _immediatelyFlush);
    }

    public void SaveBooleanValue (String prefName, boolean value)
    {
        SaveBooleanValue(prefName, value, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public void SaveBooleanValue (String prefName, boolean value, boolean flush)
    {
        if (AVOID_ANDROID_LIBGDX_BUG && !flush) {
            _hashMap_boolean.put(prefName, value);
        }

        _prefs.putBoolean(prefName, value);
        if (flush)
            Flush();
    }

    public String GetSavedStringValue (String prefName, String defaultValue)
    {
        return GetSavedStringValue(prefName, defaultValue, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public String GetSavedStringValue (String prefName, String defaultValue, boolean flush)
    {
        // Same read-through caching as the int getter, using the string map that the array methods
        // also fill.
        if (!AVOID_ANDROID_LIBGDX_BUG || flush || !_hashMap_string.containsKey(prefName)) {
            boolean contains = _prefs.contains(prefName);
            String v = _prefs.getString(prefName, defaultValue);
            _hashMap_string.put(prefName, v);

            if (contains == false && flush)
                Flush();

            return v;
        }

        return _hashMap_string.get(prefName);
    }

    public String GetSavedStringValue (String prefName)
    {
        return GetSavedStringValue(prefName, "");
    }


    public void SaveStringValue (String prefName, String value)
    {
        SaveStringValue(prefName, value, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public void SaveStringValue (String prefName, String value, boolean flush)
    {
        if (AVOID_ANDROID_LIBGDX_BUG && !flush) {
            _hashMap_string.put(prefName, value);
        }

        _prefs.putString(prefName, value);
        if (flush)
            Flush();
    }

    public void Flush ()
    {
        // Caches are dropped before writing so the next non-flushing reads go back to the store;
        // with _immediatelyFlush true they are kept.
        if (AVOID_ANDROID_LIBGDX_BUG  && _immediatelyFlush == false) {
            _hashMap_int.clear();
            _hashMap_float.clear();
            _hashMap_boolean.clear();
            _hashMap_string.clear();
        }

        _prefs.flush();
    }

    public void Clear() {
        // Empties the store and the caches first; the following Flush() commits that.
        _prefs.clear();
        _hashMap_int.clear();
        _hashMap_float.clear();
        _hashMap_boolean.clear();
        _hashMap_string.clear();
        Flush();
    }


    public int[] GetSavedIntegerArrayValue (String prefName, int[] defaultValue, boolean flush)
    {
        Json json = new Json();
        int[] v = null;

        if (!AVOID_ANDROID_LIBGDX_BUG || flush || !_hashMap_string.containsKey(prefName)) {
            boolean contains = _prefs.contains(prefName);
            // The default array is turned into its JSON text, or "" for a null or empty array, so
            // it can serve as the string default, and a text of "" gives a null result. Example: a
            // default of {1, 2} on a missing key is serialized, returned by the store as the
            // default, parsed, and handed back as a new {1, 2} array.
            String s = defaultValue != null && defaultValue.length != 0 ? json.toJson(defaultValue) : "";
            s = _prefs.getString(prefName, s);
            if (s != null && s != "")
                v = json.fromJson(int[].class, s);

            // The cache holds the JSON text rather than the array, so each cached read parses a
            // fresh array and changes to a returned array do not reach later reads.
            _hashMap_string.put(prefName, s);

            if (contains == false && flush)
                Flush();

            return v;
        }

        // Cached path: the text is parsed again and the default array is not used, so a cached ""
        // returns null even when a default was given.
        String defValue = _hashMap_string.get(prefName);

        if (defValue == null || defValue == "")
            return v;

        return json.fromJson(int[].class, defValue);
    }

    public int[] GetSavedIntegerArrayValue (String prefName, int[] defaultValue)
    {
        return GetSavedIntegerArrayValue(prefName, defaultValue, _immediatelyFlush);
    }

    public int[] GetSavedIntegerArrayValue (String prefName)
    {
        return GetSavedIntegerArrayValue(prefName, null, _immediatelyFlush);
    }

    public void SaveIntegerArrayValue (String prefName, int[] value)
    {
        SaveIntegerArrayValue(prefName, value, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public void SaveIntegerArrayValue (String prefName, int[] value, boolean flush)
    {
        Json json = new Json();

        // Null and empty arrays are both stored as "", which the getter turns back into null, so
        // saving an empty array reads back as null.
        String s = value != null && value.length != 0 ? json.toJson(value) : "";

        if (AVOID_ANDROID_LIBGDX_BUG && !flush) {
            _hashMap_string.put(prefName, s);
        }

        _prefs.putString(prefName, s);
        if (flush)
            Flush();
    }


    public float[] GetSavedFloatArrayValue (String prefName, float[] defaultValue, boolean flush)
    {
        Json json = new Json();
        float[] v = null;

        // Float arrays take the same JSON round trip as GetSavedIntegerArrayValue and share the
        // string cache with plain strings.
        if (!AVOID_ANDROID_LIBGDX_BUG || flush || !_hashMap_string.containsKey(prefName)) {
            boolean contains = _prefs.contains(prefName);
            String s = defaultValue != null && defaultValue.length != 0 ? json.toJson(defaultValue) : "";
            s = _prefs.getString(prefName, s);
            if (s != null && s != "")
                v = json.fromJson(float[].class, s);

            _hashMap_string.put(prefName, s);

            if (contains == false && flush)
                Flush();

            return v;
        }

        String defValue = _hashMap_string.get(prefName);

        if (defValue == null || defValue == "")
            return v;

        return json.fromJson(float[].class, defValue);
    }

    public float[] GetSavedFloatArrayValue (String prefName, float[] defaultValue)
    {
        return GetSavedFloatArrayValue(prefName, defaultValue, _immediatelyFlush);
    }

    public float[] GetSavedFloatArrayValue (String prefName)
    {
        return GetSavedFloatArrayValue(prefName, null, _immediatelyFlush);
    }

    public void SaveFloatArrayValue (String prefName, float[] value)
    {
        SaveFloatArrayValue(prefName, value, _immediatelyFlush);
    }

    // By default, the value is not flushed immediately.
    public void SaveFloatArrayValue (String prefName, float[] value, boolean flush)
    {
        Json json = new Json();

        String s = value != null && value.length != 0 ? json.toJson(value) : "";

        if (AVOID_ANDROID_LIBGDX_BUG && !flush) {
            _hashMap_string.put(prefName, s);
        }

        _prefs.putString(prefName, s);
        if (flush)
            Flush();
    }
}
