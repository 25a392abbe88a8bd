/*
 * Wraps one private SharedPreferences file with typed getters and setters for the app's settings.
 * Every setter and remove uses commit, so each writes synchronously and reports whether the write
 * succeeded, and a caller on the main thread waits for the disk.
 */
package insect.identification.identifier.identity.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one SharedPreferences file.
 */
class SharedPreferenceUtils(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("insect.identification.identifier.identity", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    /**
     * Written at once; returns whether the value was stored.
     */
    fun putBoolean(key: String, value: Boolean): Boolean = preferences.edit().putBoolean(key, value).commit()

    /**
     * A null default gives null when the key is absent.
     */
    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String): Boolean = preferences.edit().putString(key, value).commit()

    fun remove(key: String): Boolean = preferences.edit().remove(key).commit()
}
