package com.dorvalin.sdk.freshdesk.storage;

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;
import com.dorvalin.sdk.freshdesk.data.JsonSerializable;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the SDK's stored settings and serialized objects; every getter here may return null except
 * getLastUpdatedTime.
 */
public interface Preferences {
  /**
   * The push token the host gave, uploaded when the device registers.
   */
  @Nullable
  String getPushToken();

  void setPushToken(@Nullable String pushToken);

  /**
   * The device id the backend gave for the push token (see getPushToken); set by setDeviceId.
   */
  @Nullable
  String getDeviceId();

  void setDeviceId(@Nullable String deviceId);

  @Nullable
  Locale getLocale();

  void setLocale(@NotNull Locale locale);

  long getLastUpdatedTime();

  void setLastUpdatedTime(long lastUpdatedTime);

  @Nullable
  RemoteConfig getRemoteConfig();

  void setRemoteConfig(@Nullable RemoteConfig remoteConfig);

  <T extends JsonSerializable> void putObject(@NotNull String key, @NotNull T value);

  /**
   * Can return null, so callers must handle an absent value for key.
   */
  @Nullable
  <T extends JsonSerializable> T getObject(@NotNull String key, @NotNull Class<T> type);

  void removeValue(@NotNull String key);
}
