/*
 * Request body for the e-ID guide; the card list and the optional secondary business code go in
 * DataJson, which is sent as a JSON string in dataJson.
 */
package com.didi.security.diface.appeal.eid;

import java.util.List;

/** The e-ID guide request of a face appeal. */
public class FaceNfcGuideParam {
    public int bizCode;
    public String oneId;
    public String token;
    /** DataJson as JSON. */
    public String dataJson;

    public static class DataJson {
        public List<String> cardArray;
        /** Left out when unset. */
        public Integer secBizCode;
    }
}
