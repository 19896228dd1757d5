/*
 * Declares an empty final class, which has no fields or methods.
 */
package com.didi.sdk.foundation.tools;

public final class ToolsUtil {
}
