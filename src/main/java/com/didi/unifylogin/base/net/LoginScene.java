/*
 * Fixed scene values 1 to 12, in declaration order. getValue is what the request params store as
 * their int scene, and FragmentMessenger maps a missing scene to 0.
 */
package com.didi.unifylogin.base.net;

/**
 * The flow a login page belongs to; its value is sent as "scene" in requests.
 */
public enum LoginScene {
    SCENE_LOGIN(1),
    SCENE_CODE_LOGIN(2),
    SCENE_PWD_LOGIN(3),
    SCENE_FORGETPWD(4),
    SCENE_SET_PWD(5),
    SCENE_SET_EMAIL(6),
    SCENE_SET_CELL(7),
    SCENE_CANCEL(8),
    SCENE_THIRD_SET(9),
    SCENE_MFA(10),
    SCENE_VERIFY_CODE(11),
    SCENE_BIZ_AUTHOR(12);

    private final int value;

    LoginScene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
