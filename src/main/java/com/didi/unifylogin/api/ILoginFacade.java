/*
 * Single entry point that initializes the login SDK from a context and LoginInitParam.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 统一登录初始化入口，初始化登录sdk
 */
public interface ILoginFacade {
    void init(@NonNull Context context, @NonNull LoginInitParam param);
}
