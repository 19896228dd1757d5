/*
 * A fluent builder over BaseParam: the constructor turns the LoginScene into its int value, and
 * every setter returns this so calls chain. For example, a param built with SCENE_LOGIN and then
 * setCell and setCode carries scene 1.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/** Checks a code (and, where the scene needs it, sets a value) for a cell or a logged-in token. */
public class CommonVerifyParam extends BaseParam {
    public String token;
    public String cell;
    public String code;
    public int codeType;
    public int countryId;
    public String value;

    public CommonVerifyParam(Context context, LoginScene scene) {
        // scene must be non-null, because its value is read before any field is set.
        super(context, scene.getValue());
    }

    public CommonVerifyParam setToken(String token) {
        this.token = token;
        return this;
    }

    public CommonVerifyParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public CommonVerifyParam setCode(String code) {
        this.code = code;
        return this;
    }

    public CommonVerifyParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public CommonVerifyParam setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }

    /** The new password, email or cell the scene sets. */
    public CommonVerifyParam setValue(String value) {
        this.value = value;
        return this;
    }
}
