/*
 * Holds process-wide login UI strings in public static fields, which callers can set through the
 * setters or directly; LoginTextAdapter reads them back through the getters. Each field is null
 * until set, and a later set overwrites an earlier one without synchronization.
 */
package com.didi.unifylogin.api;

public class LoginThirdApi {

    /**
     * Public, so a direct write bypasses the setter with the same effect.
     */
    public static String subtitleText;

    public static String hintText;

    public static String cancelText;

    public static String descText;

    public static String titleText;

    public static String confirmText;

    public static void setSubtitleText(String subtitle) {
        subtitleText = subtitle;
    }

    public static String getHintText() {
        return hintText;
    }

    public static String getCancelText() {
        return cancelText;
    }

    public static void setDescText(String desc) {
        descText = desc;
    }

    public static String getTitleText(){
        return titleText;
    }

    public static String getSubtitleText(){
        return subtitleText;
    }

    public static String getDescText(){
        return descText;
    }

    /**
     * Qualified by the class name because the parameter shadows the static field.
     */
    public static void setHintText(String hintText) {
        LoginThirdApi.hintText = hintText;
    }

    public static void setTitleText(String titleText){
        LoginThirdApi.titleText = titleText;
    }

    public static void setConfirmText(String confirmText) {
        LoginThirdApi.confirmText = confirmText;
    }

    public static String getConfirmText() {
        return confirmText;
    }

    public static void setCancelText(String cancelText) {
        LoginThirdApi.cancelText = cancelText;
    }
}
