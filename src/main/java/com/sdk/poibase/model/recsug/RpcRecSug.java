/*
 * Adds to errno and errmsg two place lists, the home and company places, and the search id;
 * home_poi and company_poi stay null when the answer lacks them.
 */
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/** A recommendation/suggestion answer: the places found, and the user's home and company. */
public class RpcRecSug extends HttpResultBase {
    public ArrayList<RpcPoi> rec_poi_list;
    public ArrayList<RpcPoi> result;
    public RpcPoi home_poi;
    public RpcPoi company_poi;
    public String search_id;

    /** Tracking facts the answer carries for a list entry. */
    public static class TrackParameter implements java.io.Serializable {
    }
}
