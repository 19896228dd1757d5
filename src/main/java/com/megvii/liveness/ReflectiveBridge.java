/*
 * Looks up static methods of Xy7 by reflection once in the constructor, then invokes them with the
 * stored Context. Each wrapper skips the call when its Method is null and swallows any Throwable,
 * so failures are silent. The lookups run in order inside one try, so if one lookup throws, it and
 * every later field stay null.
 */
package com.megvii.liveness;

import android.content.Context;

import com.neutralbase.lib.safex.Xy7;

import java.lang.reflect.Method;

public class ReflectiveBridge {
    public Context context;
    public Method pauseMethod;
    public Method releaseMethod;
    public Method resumeMethod;
    public Method startMethod;
    public Method stopMethod;
    public Object target;
    public Method configureMethod;
    public Method intervalMethod;

    public ReflectiveBridge(Context context) {
        this.context = context;
        try {
            // Kept as the receiver for invoke; Method.invoke ignores the receiver for static
            // methods, so the Class object serves.
            this.target = Xy7.class;
            // Example: if "k9" cannot be found, startMethod is already set but resumeMethod and
            // every lookup after it stay null.
            this.startMethod = Xy7.class.getMethod("pd", Context.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE);
            this.resumeMethod = Xy7.class.getMethod("k9", Context.class);
            this.pauseMethod = Xy7.class.getMethod("t3", Context.class);
            this.stopMethod = Xy7.class.getMethod("r7", Context.class);
            this.releaseMethod = Xy7.class.getMethod("b5", Context.class);
            this.configureMethod = Xy7.class.getMethod("s2", Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
            this.intervalMethod = Xy7.class.getMethod("m8", Context.class, Integer.TYPE);
        } catch (Throwable e) {
        }
    }

    public void start(boolean camera, boolean foreground, int mode) {
        try {
            Method method = this.startMethod;
            if (method != null) {
                // The boolean and int arguments are autoboxed to match the (Context, boolean,
                // boolean, int) signature looked up above.
                method.invoke(this.target, this.context, camera, foreground, mode);
            }
        } catch (Throwable e) {
        }
    }

    public void resume() {
        try {
            Method method = this.resumeMethod;
            if (method != null) {
                method.invoke(this.target, this.context);
            }
        } catch (Throwable e) {
        }
    }

    public void pause() {
        try {
            Method method = this.pauseMethod;
            if (method != null) {
                method.invoke(this.target, this.context);
            }
        } catch (Throwable e) {
        }
    }

    public void release() {
        try {
            Method method = this.releaseMethod;
            if (method != null) {
                method.invoke(this.target, this.context);
            }
        } catch (Throwable e) {
        }
    }
}
