package com.fendafen.android.base.helper.cache;

import android.text.format.DateFormat;

import com.fendafen.android.base.helper.prefs.PrefsBase;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple expiring cache stored in a {@link PrefsBase}.
 *
 * <p>
 * Each value is stored as JSON under its key; the save times of all keys are kept as a JSON map
 * under {@code "update_strategy"}. A value counts as stale once its configured number of minutes
 * has passed, or when it was saved on another day.
 *
 * @param <T> The type of the cached value.
 */
public final class ExpiringCache<T> {
    /**
     * Registry shared across all value types and guarded by the synchronized get methods. A
     * repeated key returns the first instance and ignores the new minutes, type and prefs.
     */
    private static Map<String, ExpiringCache> cache = new HashMap<>();

    private String key;
    private int minutes;
    private Class<T> valueClass;
    private Type valueType;
    private PrefsBase prefs;

    /**
     * Exactly one of valueClass and valueType is set. load chooses by which one is non-null.
     */
    private ExpiringCache(String key, int minutes, Class<T> clazz, PrefsBase prefs) {
        this.key = key;
        this.minutes = minutes;
        this.valueClass = clazz;
        this.prefs = prefs;
    }

    private ExpiringCache(String key, int minutes, Type type, PrefsBase prefs) {
        this.key = key;
        this.minutes = minutes;
        this.valueType = type;
        this.prefs = prefs;
    }

    /**
     * Return the {@code ExpiringCache} registered for the key, creating and registering it if
     * there is none yet.
     *
     * @param key Key that identifies the content to be cached.
     * @param minutes Minutes until the cache value should expire.
     * @param clazz Class of data being cached
     * @param prefs PrefsBase instance
     * @param <T> The type of the cached value you want expire.
     * @return The instance of {@code ExpiringCache<T>} for the key.
     */
    public static synchronized <T> ExpiringCache<T> get(String key, int minutes, Class<T> clazz, PrefsBase prefs) {
        ExpiringCache<T> instance = null;
        if (null != cache) {
            instance = cache.get(key);
            if (null != instance)
                return instance;
        }

        instance = new ExpiringCache<>(key, minutes, clazz, prefs);
        cache.put(key, instance);
        return instance;
    }

    public static synchronized <T> ExpiringCache<T> get(String key, int minutes, Type type, PrefsBase prefs) {
        ExpiringCache<T> instance = null;
        if (null != cache) {
            instance = cache.get(key);
            if (null != instance)
                return instance;
        }

        instance = new ExpiringCache<>(key, minutes, type, prefs);
        cache.put(key, instance);
        return instance;
    }

    /**
     * Check whether the value saved for this cache is older than the minutes set when creating
     * this cache, was saved on another day, or has no save time.
     *
     * @return {@code true} if the cached value needs to be updated in any way; {@code false}
     *         otherwise.
     */
    public boolean needsUpdate() {
        return isStale(key, minutes, prefs);
    }

    /**
     * Save the data together with its save time. The time is only recorded if it is positive and
     * the data is not empty.
     *
     * @param milliseconds Save time of the item
     * @param data Item to cache
     */
    public void saveTimestamp(long milliseconds, String data) {
        writeValue(key, milliseconds, data, prefs);
    }

    /**
     * Load the cached item.
     *
     * @return The cached item.
     */
    public T load() {
        return (valueClass != null) ? readValue(key, valueClass, prefs) : readValue(key, valueType, prefs);
    }

    /**
     * Reset the cache.
     */
    public void clear() {
        clearEntry(key, prefs);
    }

    /**
     * Stale when there is no save time or it is 0, when the value was saved on another day, or
     * once the minutes have elapsed. Example: saved at 10:00 with 30 minutes, the value is stale
     * from 10:30 on. Saved at 23:50, it is stale at 00:05 because the day changed.
     */
    private static boolean isStale(String key, int minutes, PrefsBase prefs) {
        boolean expired = true;
        Map<String, Long> timestamps = readTimestamps(prefs);
        if (null != timestamps) {
            Long timestamp = timestamps.get(key);
            if (null != timestamp && timestamp != 0) {
                Calendar currentCalendar = new GregorianCalendar();

                Calendar cacheCalendar = new GregorianCalendar();
                cacheCalendar.setTime(new Date(timestamp));

                // Days are compared as yyyyMMdd strings in the device's default time zone.
                String currentDay = DateFormat.format("yyyyMMdd", currentCalendar.getTimeInMillis()).toString();
                String cacheDay = DateFormat.format("yyyyMMdd", cacheCalendar.getTimeInMillis()).toString();
                if (currentDay.equals(cacheDay)) {
                    cacheCalendar.add(Calendar.MINUTE, minutes);
                    // "<= 0" makes the value stale at the exact expiry instant, not only after it.
                    expired = cacheCalendar.compareTo(currentCalendar) <= 0;
                } else
                    expired = true;
            }
        }
        return expired;
    }

    /**
     * Returns null when no save times exist. isStale then treats every key as stale.
     */
    private static Map<String, Long> readTimestamps(PrefsBase prefs) {
        Gson gson = GsonProvider.getGson();
        String jsonstr = prefs.getString("update_strategy");
        if (!AppUtils.isEmptyString(jsonstr))
            return gson.fromJson(jsonstr, new TimestampMapToken().getType());

        return null;
    }

    private static <E> E readValue(String key, Class<E> valueClass, PrefsBase prefs) {
        String jsonstr = prefs.getString(key);
        if (!AppUtils.isEmptyString(jsonstr))
            return GsonProvider.getGson().fromJson(jsonstr, valueClass);
        return null;
    }

    private static <E> E readValue(String key, Type valueType, PrefsBase prefs) {
        String jsonstr = prefs.getString(key);
        if (!AppUtils.isEmptyString(jsonstr))
            return GsonProvider.getGson().fromJson(jsonstr, valueType);
        return null;
    }

    /**
     * The old save time is always dropped first. The timestamp map is written before the value
     * itself.
     */
    private static void writeValue(String key, long timestamp, String value, PrefsBase prefs) {
        Map<String, Long> timestamps = readTimestamps(prefs);
        if (null != timestamps) {
            timestamps.remove(key);
        } else {
            timestamps = new HashMap<>();
        }
        // A value saved with a non-positive time or empty data gets no save time. For example,
        // saveTimestamp(0, json) stores json, but needsUpdate stays true.
        if (timestamp > 0 && !AppUtils.isEmptyString(value)) {
            timestamps.put(key, timestamp);
        }
        prefs.putString("update_strategy", GsonProvider.getGson().toJson(timestamps));
        prefs.putString(key, value);
    }

    /**
     * When no save times are recorded, this returns before removing the value.
     */
    private static void clearEntry(String key, PrefsBase prefs) {
        Map<String, Long> timestamps = readTimestamps(prefs);
        if (null == timestamps || timestamps.size() == 0)
            return;
        timestamps.remove(key);
        prefs.putString("update_strategy", GsonProvider.getGson().toJson(timestamps));
        prefs.remove(key);
    }
}
