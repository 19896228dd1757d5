/*
 * Supplies the application's app key and package name to callers.
 */
package xm;

public interface AppInfoProvider {
    String getAppKey();

    String getPackageName();
}
