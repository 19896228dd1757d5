/*
 * Keeps one static context, storing the application context of whatever context setContext
 * receives.
 */
package dz;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppContextHolder {

    //ApplicationContext
    public static Context context;

    public static void setContext(@NonNull Context c){
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

}
