/*
 * Extends RemoteSettings with the action screen's texts, a colour-mode switch, a per-action
 * countdown in seconds and a list of action codes that defaults to the single code 1.
 */
package com.megvii.liveness;

/** The action screen's settings: the server's settings, with the action screen's own texts and actions. */
public class ActionLivenessSettings extends RemoteSettings {
    public String promptModeText;
    public String actionPromptText;
    public boolean colorMode;
    /** The seconds of each action's countdown. */
    public int countdownSeconds = 10;
    public int[] actions = {1};
    /** The texts the server may give: the flash prompt and each action's. */
    public String flashPromptText;
    public String nodText;
    public String shakeHeadText;
    public String blinkText;
    public String openMouthText;
}
