/*
 * Singleton whose only method returns the context held by AppContextHolder.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import dz.AppContextHolder;

/** Gives the map-side helpers the application context. */
public final class ApolloHawaii {
    private static final ApolloHawaii INSTANCE = new ApolloHawaii();

    private ApolloHawaii() {
    }

    public static ApolloHawaii getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextHolder.getContext();
    }
}
