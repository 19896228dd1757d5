package com.peltelin.driver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peltelin.driver.app.HHDriverApplication;

/** Opens app URIs on the screen of this app whose intent filter takes them. */
public final class DriverRouter {

    private static final DriverRouter INSTANCE = new DriverRouter();

    private DriverRouter() {
    }

    public static DriverRouter getInstance() {
        return INSTANCE;
    }

    public boolean canHandle(Uri uri) {
        return uri != null && intentFor(HHDriverApplication.getInstance(), uri)
                .resolveActivity(HHDriverApplication.getInstance().getPackageManager()) != null;
    }

    public void open(Uri uri) {
        if (!canHandle(uri)) {
            throw new IllegalArgumentException("no page for " + uri);
        }
        Context context = HHDriverApplication.getInstance();
        context.startActivity(intentFor(context, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent intentFor(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
    }
}
