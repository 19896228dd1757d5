/*
 * The kinds of risky driving a report can name.
 */
package com.didichuxing.tracklib;

/** The risky driving behaviours the checkers find. */
public enum RiskBehavior {
    ACCELERATION,
    DECELERATION
}
