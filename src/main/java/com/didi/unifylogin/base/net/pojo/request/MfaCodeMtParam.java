/*
 * A fluent builder for a code-sending request. The constructor turns the scene into its int value,
 * and each setter returns this.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/** Asks for a code to be sent to a cell (plain or RSA-encrypted); token when logged in. */
public class MfaCodeMtParam extends BaseParam {
    /**
     * The code type asked for; CodeMtResponse.code_type reports the one the server used.
     */
    public int codeType;
    public String token;
    public int countryId;
    /**
     * The plain and encrypted cell are separate fields; nothing here requires exactly one of them
     * to be set.
     */
    public String cell;
    public String cellEncrypted;

    public MfaCodeMtParam(Context context, LoginScene scene) {
        super(context, scene.getValue());
    }

    public MfaCodeMtParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public MfaCodeMtParam setToken(String token) {
        this.token = token;
        return this;
    }

    public MfaCodeMtParam setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }

    public MfaCodeMtParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public MfaCodeMtParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }
}
