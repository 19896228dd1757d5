/*
 * Maps each login page to a fixed int value and a name. Both lookups scan all constants in
 * declaration order and return null when nothing matches.
 */
package com.didi.unifylogin.utils;

/**
 * The pages of the login flow. A page state can be asked for by its value, e.g. through the
 * LOGIN_PAGE_STATE extra of the login activity.
 */
public enum LoginState {
    STATE_INPUT_PHONE(1, "input_phone"),
    STATE_CODE(2, "verify_code"),
    STATE_PASSWORD(3, "password"),
    STATE_PRE_SET_PWD(4, "pre_set_pwd"),
    STATE_SET_PWD(5, "set_pwd"),
    STATE_INPUT_EMAIL(6, "input_email"),
    STATE_NEW_PHONE(7, "new_phone"),
    STATE_CANCEL(8, "cancel"),
    STATE_THIRD_PARTY_SET(9, "third_party_set"),
    STATE_BIZ_AUTHOR(10, "biz_author"),
    STATE_ONE_KEY(11, "one_key");

    /** Intent extra (int) with the page state a login activity opens on. */
    public static final String LOGIN_PAGE_STATE = "login_page_state";

    private final int value;
    /**
     * The name trackSkipClick sends as the page param, and the name LoginInputFragment looks up
     * from its arguments.
     */
    private final String stateName;

    LoginState(int value, String stateName) {
        this.value = value;
        this.stateName = stateName;
    }

    public int getValue() {
        return value;
    }

    public String getStateName() {
        return stateName;
    }

    /** Null for a value no state has. */
    public static LoginState fromValue(int value) {
        // Linear scan: 3 gives STATE_PASSWORD, and 0 or 12 gives null.
        for (LoginState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }

    /** Null for a name no state has. */
    public static LoginState fromName(String name) {
        for (LoginState state : values()) {
            // equals is called on the constant's name, so a null name matches nothing and returns
            // null instead of throwing. Matching is case-sensitive: "Password" gives null.
            if (state.stateName.equals(name)) {
                return state;
            }
        }
        return null;
    }
}
