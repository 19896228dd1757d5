/*
 * Two scenes with fixed codes, 1 at init and 2 on entering the page; getCode gives the number that
 * is reported.
 */
package com.didi.thirdpartylogin.base.onekey;

/**
 * Why a number fetch was started; the code is reported to tracking.
 */
public enum RequestOneKeyScene {
    SCENE_ONE_KEY_INIT(1),
    SCENE_ONE_KEY_ENTER_PAGE(2);

    private final int code;

    RequestOneKeyScene(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
