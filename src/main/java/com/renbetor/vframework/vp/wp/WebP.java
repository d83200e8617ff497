/*
 * Holds a single global mutable flag, which stays false until something sets it.
 */
package com.renbetor.vframework.vp.wp;

/**
 * Web-pay switches: DebugMode turns on the dialog's debug logging (WPClientImpl.Build sets it).
 */
public class WebP {
    public static boolean DebugMode = false;
}
