/*
 * Lets the host report which LoginEnvironment the login network code should use.
 */
package com.didi.unifylogin.base.net;

/**
 * 提供配置当前处于什么模式
 */
public interface LoginNetModeListener {

    LoginEnvironment getEnvironment();
}
