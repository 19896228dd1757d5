/*
 * Shows a centered custom toast with an icon and a message, reusing one Toast and its inflated
 * views held in static fields. On the first call, show calls init, then fills the shared views and
 * displays the toast. setIcon picks the background drawable for an icon type.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

/**
 * 显示 common toast 工具类.<br>
 */
public class ToastUtil {
    public static Toast toast;
    public static Toast extraToast;

    public static View extraView;
    public static TextView  hintView;

    public static View toastView;
    public static ImageView iconView;
    public static TextView  contentView;
    public static TextView  titleView;
    public static TextView subContentView;
    public static ImageView extraIcon;

    public enum IconType {
        INFO, COMPLETE, ERROR
    }

    /**
     * 显示成功toast
     */
    public static void show(Context ctx, String msg) {
        // The application context is used for inflation and for the Toast, so the static fields
        // hold no Activity reference.
        Context context = ctx.getApplicationContext();
        // Only toast is checked: init assigns the views before creating the toast, so a non-null
        // toast means the views are ready.
        if (toast == null) {
            init(context);
        }

        contentView.setText(msg);
        // Every call hides the sub-content line and sets the complete icon, so nothing left by an
        // earlier call carries over.
        subContentView.setVisibility(View.GONE);
        setIcon(context, IconType.COMPLETE, iconView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void init(Context context) {
        toastView = LayoutInflater.from(context).inflate(R.layout.poi_one_addrss_report_common_toast, null);
        iconView = (ImageView)toastView.findViewById(R.id.imgViewIcon);
        subContentView = (TextView) toastView.findViewById(R.id.subContent);
        contentView = (TextView)toastView.findViewById(R.id.txtViewContent);
        // A Toast built with its constructor and setView shows this custom layout instead of the
        // default text toast.
        toast = new Toast(context);
        toast.setView(toastView);
        // Centered on screen with zero x and y offset.
        toast.setGravity(Gravity.CENTER, 0 , 0);
    }

    public static void setIcon(Context context, IconType iconType, ImageView iconView) {
        // A null type falls back to the info icon.
        if(iconType == null){
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
            return;
        }
        // Each of the three constants maps to its own drawable; the match is made by comparing
        // enum names as strings.
        if ( IconType.INFO.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
        } else if( IconType.COMPLETE.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_complete));
        } else if ( IconType.ERROR.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_error));
        }

    }
}
