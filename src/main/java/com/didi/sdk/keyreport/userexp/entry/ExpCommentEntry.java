/*
 * Carries the comment lines; the panel shows them one per line and hides that view when the list
 * is null or empty.
 */
package com.didi.sdk.keyreport.userexp.entry;

import java.io.Serializable;
import java.util.List;

/** The experience comments shown on an event: the lines that scroll over the panel. */
public class ExpCommentEntry implements Serializable {
    public List<String> barrageList;
}
