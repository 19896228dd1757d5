/*
 * A mutable bag of values one login page passes to the next, stored serialized in the fragment
 * arguments. copy gives a field-by-field duplicate, so a new page can change its messenger without
 * touching the old page's. setScene also records the scene in the static nowScene, which all
 * instances share.
 */
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * What one login page hands to the next (phone, code, scene ...), passed in the fragment
 * arguments under "key_fragment_messenger". nowScene is the scene of the page shown last.
 */
public class FragmentMessenger implements Serializable {

    /**
     * Static, so it is not serialized with a messenger. It changes only through setScene, not when
     * scene is assigned directly or copied.
     */
    public static LoginScene nowScene;

    /**
     * Defaults to SCENE_LOGIN, so a fresh messenger already sends scene value 1.
     */
    public LoginScene scene = LoginScene.SCENE_LOGIN;
    public String cell;
    public String code;
    public int codeType;
    public int countryId;
    public String prompt;
    public boolean voiceSupport;
    public String password;
    public String email;
    public String newCell;

    /**
     * Copies references; the fields are strings and primitives, so the duplicate shares nothing
     * that can be changed in place.
     */
    public FragmentMessenger copy() {
        FragmentMessenger m = new FragmentMessenger();
        m.scene = scene;
        m.cell = cell;
        m.code = code;
        m.codeType = codeType;
        m.countryId = countryId;
        m.prompt = prompt;
        m.voiceSupport = voiceSupport;
        m.password = password;
        m.email = email;
        m.newCell = newCell;
        return m;
    }

    public LoginScene getScene() {
        return scene;
    }

    public void setScene(LoginScene scene) {
        this.scene = scene;
        nowScene = scene;
    }

    /**
     * A null scene gives 0, a value no LoginScene has.
     */
    public int getSceneValue() {
        return scene == null ? 0 : scene.getValue();
    }

    public String getCell() {
        return cell;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    /** The phone the pages show: the cell being worked on. */
    public String getPhone() {
        return cell;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public boolean isVoiceSupport() {
        return voiceSupport;
    }

    public void setVoiceSupport(boolean voiceSupport) {
        this.voiceSupport = voiceSupport;
    }

    public String getNewCell() {
        return newCell;
    }

    public void setNewCell(String newCell) {
        this.newCell = newCell;
    }
}
