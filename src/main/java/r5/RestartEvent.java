/*
 * Empty event; SubscriberIndex routes it to AccountManager's needRestart method.
 */
package r5;

public class RestartEvent {
}
