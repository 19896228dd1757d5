/*
 * Stand-in for the alpha-one vision SDK's detection result (com.didichuxing.alphaonesdk, outside
 * code): the base of one frame's result.
 */
package com.didichuxing.alphaonesdk.databean;

public class DetectResultBean {
}
