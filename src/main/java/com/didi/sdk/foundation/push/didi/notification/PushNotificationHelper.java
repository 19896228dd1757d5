/*
 * Declares an empty final class with no fields or methods.
 */
package com.didi.sdk.foundation.push.didi.notification;

public final class PushNotificationHelper {
}
