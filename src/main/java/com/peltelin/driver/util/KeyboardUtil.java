/*
 * Shows or hides the soft keyboard through InputMethodManager, hides it when a given view is
 * touched, and reports keyboard show and hide events by watching the height of the activity's
 * visible window frame after each layout pass. The two static fields are shared by every caller.
 * Only one activity can be watched at a time, and unregisterKeyboardListener must run with that
 * same activity before another registration takes effect.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public final class KeyboardUtil {

    /**
     * Holds the last visible frame height seen by the layout listener, not a keyboard size; 0
     * means nothing has been measured yet. Unregistering does not reset it, so a later
     * registration compares against the old value.
     */
    public static int keyboardHeight;

    /**
     * Non-null while a listener is registered, and registerKeyboardListener returns early while it
     * is set.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * 显示软键盘
     *
     * @param view 获取焦点的 View
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     *
     * @param view 获取焦点的 View
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the view, so any attached view in the window works.
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 手指触摸屏幕隐藏键盘
     *
     * @param view 获取焦点的 View
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void hideKeyboardOnTouch(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(v);
                }
                // Returning false leaves the event unconsumed, so the view still handles its own
                // clicks and scrolling.
                return false;
            }
        });
    }

    /**
     * 键盘监听回调接口
     */
    public interface KeyboardListener {

        /**
         * 键盘弹起
         */
        void onKeyboardShown();

        /**
         * 键盘放下
         */
        void onKeyboardHidden();
    }

    /**
     * 注册键盘监听器
     */
    public static void registerKeyboardListener(Activity activity, final KeyboardListener listener) {
        if (listener == null) {
            return;
        }
        if (keyboardListener != null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.height();
                // The first layout only records a baseline and fires no callback.
                if (getKeyboardHeight() == 0) {
                    setKeyboardHeight(displayHeight);
                } else {
                    if (getKeyboardHeight() == displayHeight) {
                        return;
                    } else if (getKeyboardHeight() - displayHeight > 100) {
                        listener.onKeyboardShown();
                        setKeyboardHeight(displayHeight);
                        return;
                    } else {
                        listener.onKeyboardHidden();
                        setKeyboardHeight(displayHeight);
                        return;
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * 反注册监听器
     */
    public static void unregisterKeyboardListener(Activity activity) {
        if (keyboardListener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Removal targets this activity's view tree, so it must be the activity passed at
        // registration. The field is cleared either way, which allows a new registration.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        keyboardListener = null;
    }

    public static void setKeyboardHeight(int height) {
        keyboardHeight = height;
    }

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }
}
