package com.dorvalin.sdk.freshdesk.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.data.JsonSerializable
import com.google.gson.Gson
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps SDK settings in one SharedPreferences file; remote config is stored as Gson JSON and other
 * objects as their own toJson output.
 */
@Singleton
class DefaultSharedPreferences @Inject constructor(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : Preferences {

    /**
     * Only the language code is kept, so country and variant are lost: a saved "en-US" locale
     * reads back as "en".
     */
    override fun setLocale(locale: Locale) {
        preferences.edit {
            putString(LOCALE_KEY, locale.language)
        }
    }

    /**
     * Returns null when no locale has been saved yet.
     */
    override fun getLocale(): Locale? {
        val locale: String? = preferences.getString(LOCALE_KEY, null)

        locale?.let {
            return Locale(it)
        }
        return null
    }

    override fun getDeviceId(): String? {
        return preferences.getString(DEVICE_ID_KEY, null)
    }

    override fun getPushToken(): String? {
        return preferences.getString(DEVICE_TOKEN_KEY, null)
    }

    override fun getLastUpdatedTime(): Long {
        // Returns 0 when no time has been saved yet.
        return preferences.getLong(LAST_FETCH_INTERVAL_KEY, 0)
    }

    override fun removeValue(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        const val DEVICE_ID_KEY = "pref_key_device_id"
        const val DEVICE_TOKEN_KEY = "pref_key_device_token"
        const val LAST_FETCH_INTERVAL_KEY = "pref_key_last_fetch_interval"
        const val REMOTE_CONFIG_KEY = "pref_key_remote_config"
        const val LOCALE_KEY = "pref_key_locale"
        const val NOTIF_CONFIG_KEY = "pref_key_notif_config"
    }

    override fun setRemoteConfig(config: RemoteConfig?) {
        preferences.edit {
            putString(REMOTE_CONFIG_KEY, gson.toJson(config)).apply()
        }
    }

    /**
     * When nothing is stored, Gson receives a null string and returns null.
     */
    override fun getRemoteConfig(): RemoteConfig? {
        val strConfig = preferences.getString(REMOTE_CONFIG_KEY, null)
        return gson.fromJson(strConfig, RemoteConfig::class.java)
    }

    override fun setLastUpdatedTime(lastUpdatedTime: Long) {
        preferences.edit {
            putLong(LAST_FETCH_INTERVAL_KEY, lastUpdatedTime).apply()
        }
    }

    /**
     * Stores the value under the caller's key; apply writes to disk asynchronously.
     */
    override fun <T : JsonSerializable> putObject(key: String, value: T) {
        with(preferences.edit()) {
            putString(key, value.toJson())
            apply()
        }
    }

    override fun <T : JsonSerializable> getObject(key: String, type: Class<T>): T? {
        // Parses with a new default Gson, not the injected gson, so only default Gson settings
        // apply here.
        val gsonValue = Gson()
        return gsonValue.fromJson(preferences.getString(key, ""), type)
    }

    override fun setPushToken(pushToken: String?) {
        preferences.edit().putString(DEVICE_TOKEN_KEY, pushToken).apply()
    }

    override fun setDeviceId(deviceId: String?) {
        preferences.edit().putString(DEVICE_ID_KEY, deviceId).apply()
    }

}
