/*
 * Builds a horizontal bar in code from three text views. The left and right views wrap their
 * content, and the centre takes all remaining width, so its centred text sits between them. Each
 * visibility and click setter acts on a single view. updateStyle recolours only the left and right
 * views from the theme.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the login pages: a back control on the left, a message in the centre, a text
 * control (skip) on the right.
 */
public class AbsLoginTitleBar extends LinearLayout {

    public final TextView leftView;
    public final TextView centerView;
    public final TextView rightView;

    public AbsLoginTitleBar(Context context) {
        this(context, null);
    }

    public AbsLoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new TextView(context);
        // The left view shows a single character at text size 24, in scaled pixels, the default
        // unit of setTextSize.
        leftView.setText("\u2039");
        leftView.setTextSize(24);
        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        rightView = new TextView(context);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the centre fill whatever the other two views leave.
        addView(centerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftVisible(boolean visible) {
        // INVISIBLE keeps the view's width, so hiding the back control does not shift the centre
        // text.
        leftView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setCenterVisible(boolean visible) {
        centerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCenterMsg(String msg) {
        centerView.setText(msg);
        // Setting a message always shows the centre, even after setCenterVisible(false).
        centerView.setVisibility(View.VISIBLE);
    }

    public void setRightVisible(boolean visible) {
        // Unlike the left and centre setters, GONE hands the right view's width over to the
        // centre.
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /** Takes the text colour of the login theme. */
    public void updateStyle() {
        int color = com.didi.unifylogin.base.view.AbsLoginBaseFragment.getAttrColor(getContext(),
                com.didi.unifylogin.R.attr.login_unify_color_basic_theme);
        // A colour of 0 is taken as no theme value, so the default text colour stays; the centre
        // view is never recoloured.
        if (color != 0) {
            leftView.setTextColor(color);
            rightView.setTextColor(color);
        }
    }
}
