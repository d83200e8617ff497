/*
 * Hands out one shared factory through a holder class. Each get or newSDKScope call still builds a
 * separate SDKScope with no arguments.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.Factory;

public final class SDKScopeFactory implements Factory<SDKScope> {

    public static final class SDKScopeFactoryHolder {
        /**
         * The JVM creates this instance when it first initializes the holder class, and class
         * initialization runs only once, even under concurrent access.
         */
        public static final SDKScopeFactory INSTANCE = new SDKScopeFactory();

        public static SDKScopeFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override // javax.inject.Provider
    public SDKScope get() {
        return newSDKScope();
    }

    public static SDKScopeFactory create() {
        return SDKScopeFactoryHolder.getInstance();
    }

    public static SDKScope newSDKScope() {
        return new SDKScope();
    }
}
