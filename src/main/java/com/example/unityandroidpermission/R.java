package com.example.unityandroidpermission;

public final class R {
    private R() {
    }
}
