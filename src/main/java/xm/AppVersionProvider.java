/*
 * Supplies the app version name, version code, build channel and language.
 */
package xm;

public interface AppVersionProvider {
    String getVersion();

    int getVersionCode();

    String getBuildChannel();

    String getLang();
}
