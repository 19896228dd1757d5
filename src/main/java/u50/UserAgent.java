/*
 * Builds a user-agent string from the device language, package name, mobile country code and two
 * version strings, and caches the package name and Rabbit version in static fields.
 */
package u50;

import android.content.Context;
import android.text.TextUtils;

import collect.CollectInfo;

public class UserAgent {
    public static String packageName = "";
    public static String carrotVersion = "0.0.0.1.18.9";
    public static String rabbitVersion = "";
    public static String getRabbitVersion() {
        if (TextUtils.isEmpty(rabbitVersion)) {
            try {
                rabbitVersion = "0.0.0.1.24";
            } catch (Throwable throwable) {
                rabbitVersion = "";
            }
        }
        return rabbitVersion;
    }
    // Format: "Android/<language> <package>/<mcc> Rabbit/<version> Carrot/<version>"
    public static String getUserAgent(Context context){
        return "Android/" + CollectInfo.getLanguage() + " " + getPackageName(context)  + "/" + CollectInfo.getMccFor(context)+ " Rabbit/" + getRabbitVersion() + " Carrot/" + getCarrotVersion();
    }
    public static String getCarrotVersion(){
        return carrotVersion;
    }

    public static String getPackageName(Context context){
        // An empty value triggers the lookup. A non-empty result is then shared by every later
        // call, whatever Context is passed, and an empty result is looked up again next time.
        if (TextUtils.isEmpty(packageName)){
            packageName = CollectInfo.getPackageNameFor(context);
        }
        return packageName;
    }


}
