/*
 * Stand-in for the alpha-one SDK's detection model entry (com.didichuxing.alphaonesdk, outside
 * code): a model a presenter names for the native detector.
 */
package com.didichuxing.alphaonesdk.databean;

public class DetectModel {
}
