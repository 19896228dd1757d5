/*
 * Bundles a URL and title with an Activity held only weakly, so the model does not stop that
 * Activity from being garbage collected.
 */
package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WebViewModel{
    public String url;
    public String title;

    public WeakReference<Activity> activityRef;

    public String getTitle(){
        return title;
    }

    public String getUrl(){
        return url;
    }

    public void setTitle(String title){
        this.title = title;
    }

    /**
     * Call setActivity first, since activityRef starts as null; afterwards this returns null once
     * the Activity has been collected.
     */
    public Activity getActivity(){
        return activityRef.get();
    }

    public void setActivity(Activity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
