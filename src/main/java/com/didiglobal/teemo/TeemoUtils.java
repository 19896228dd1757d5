/*
 * Declares an empty final class with no members.
 */
package com.didiglobal.teemo;

public final class TeemoUtils {

}
