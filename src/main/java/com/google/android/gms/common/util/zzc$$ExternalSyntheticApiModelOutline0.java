/*
 * Static helpers with no shared state, so call order does not matter; most forward straight to one
 * Android or library call (reading and sizing a MediaParser.InputReader, building a
 * ResourcesLoader or DelegateLastClassLoader, setting view focus flags), while m_3 and m$1 do
 * nothing.
 */
package com.google.android.gms.common.util;

import android.content.res.loader.ResourcesLoader;
import android.media.MediaParser;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationBarItemView;

import dalvik.system.DelegateLastClassLoader;

import java.io.IOException;

public final class zzc$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns the count from InputReader.read unchanged and lets its IOException propagate to the
     * caller.
     */
    public static int m(MediaParser.InputReader inputReader, byte[] bArr, int i, int i2) throws IOException {
        return inputReader.read(bArr, i, i2);
    }

    public static long m(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }

    public static ResourcesLoader m() {
        return new ResourcesLoader();
    }

    /**
     * Unchecked cast: any other object type throws ClassCastException here.
     */
    public static MediaParser.InputReader m(Object obj) {
        return (MediaParser.InputReader) obj;
    }

    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static void m_3() {
    }

    public static void m(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    public static void m(NavigationBarItemView navigationBarItemView, boolean z) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(z);
    }

    public static void m$1() {
    }
}
