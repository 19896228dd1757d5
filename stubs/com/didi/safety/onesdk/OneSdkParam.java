/*
 * Stand-in for the safety one-SDK's session parameters (com.didi.safety.onesdk, outside code): the
 * fields the app's code reads.
 */
package com.didi.safety.onesdk;

import java.util.List;

public class OneSdkParam {
    public String host;
    public String oneId;
    public String token;
    public int bizCode;
    public List<String> cardArray;
    public BIZ_TYPE bizType;
    public String locale;
    /** The page style (colours, icons) of the business. */
    public int style;
    public boolean cameraPermissionBackloaded;
}
