package com.peltelin.driver.order_serving.serving.component.scenecard.model;

/** The card shown on the right of the trip-end page ("right_card"); nothing reads its fields yet. */
public class RightCard {
}
