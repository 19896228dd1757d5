/*
 * Shows a full-width popup menu at the bottom of the screen with up to two caller-labelled options
 * and a cancel control. The constructor inflates the driver or standard layout, labels and reveals
 * the option views from the menu array, wires the click handlers and builds the popup, so it must
 * run before show. show() places the popup at the bottom of the anchor's window and plays slide-in
 * animations. Picking an option closes the popup and reports index 0 or 1 to selectListener.
 * Tapping the background or cancel closes the popup and also calls dismisser.
 */
package dq;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

public class BottomListMenu implements View.OnClickListener {
    public TextView cancelText;
    public View contentView;
    public PopupWindow popupWindow;

    public View anchor;
    public Activity activity;
    public boolean isDriver;


    /**
     * menu[0] labels the tack_pic view and menu[1] labels select_gallery; extra entries are
     * ignored. A null or empty array leaves both views with the layout's own text and visibility.
     * The code only ever makes views visible: with {"Camera"} the first option is shown and the
     * second keeps its layout default.
     */
    public BottomListMenu(Activity activity, View anchor, String[] menu, boolean isDriver) {
        this.isDriver = isDriver;
        this.activity = activity;
        this.anchor = anchor;

        contentView = View.inflate(activity,
                isDriver ? R.layout.driver_report_v_bottom_list_menu : R.layout.report_v_bottom_list_menu,
                null);



        cancelText = (TextView) contentView.findViewById(R.id.cancel_text);

        // Both option views route to this class's onClick, which tells them apart by view id.
        contentView.findViewById(R.id.select_gallery).setOnClickListener(this);
        contentView.findViewById(R.id.tack_pic).setOnClickListener(this);

        if (menu!= null){
            if (menu.length >= 1){
                ((TextView)contentView.findViewById(R.id.tack_pic)).setText(menu[0]);
                contentView.findViewById(R.id.tack_pic).setVisibility(View.VISIBLE);
            }

            if (menu.length >= 2){
                ((TextView)contentView.findViewById(R.id.select_gallery)).setText(menu[1]);
                contentView.findViewById(R.id.select_gallery).setVisibility(View.VISIBLE);
            }
        }

        // Background and cancel share one listener that goes through dismissAll, so unlike option
        // taps they also notify the dismisser.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAll();
            }
        };
        contentView.findViewById(R.id.root).setOnClickListener(onClickListener);
        cancelText.setOnClickListener(onClickListener);
        // The popup is built last so it wraps the fully labelled and wired contentView.
        popupWindow = createPopupWindow(contentView);

    }

    /**
     * Does nothing when there is no popup or it is already showing, so repeated calls do not
     * restart the animation. Gravity.BOTTOM with zero offsets pins it to the bottom of the
     * anchor's window.
     */
    public void show() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                animateIn(null);
            }
        }
    }


    /**
     * Width is the screen width in pixels from the application's display metrics, and height wraps
     * the content. With a background drawable set and outside touch enabled, a touch outside
     * closes the window directly, without animateOut or the dismisser.
     */
    public final PopupWindow createPopupWindow(final View contentView) {
        DisplayMetrics dm = contentView.getContext().getApplicationContext()
                .getResources().getDisplayMetrics();
        PopupWindow p = new PopupWindow(contentView, dm.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        p.setFocusable(true);
        p.setBackgroundDrawable(new BitmapDrawable());
        p.setOutsideTouchable(true);
        p.update();
        return p;
    }


    /**
     * Acts only while the popup is showing; the window is dismissed first and the slide-out
     * animation is then started on contentView.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                animateOut(null);
            }
        }
    }

    public void dismissAll() {
        dismissPopup();
        if (dismisser != null) {
            dismisser.dismiss();
        }
    }

    /**
     * Optional; when null, dismissAll only closes the popup.
     */
    public Dismisser dismisser;

    public void setDismisser(Dismisser dismisser) {
        this.dismisser = dismisser;
    }

    /**
     * The background animation runs on root and the footer animation on bottom. The listener is
     * attached only to the footer animation, so it reports that animation's events; null attaches
     * none.
     */
    public void animateIn(AnimationListener listener) {
        Animation a = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_bg_slide_in);
        Animation b = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_footer_slide_in);
        b.setAnimationListener(listener);
        contentView.findViewById(R.id.bottom).startAnimation(b);
        contentView.findViewById(R.id.root).startAnimation(a);
    }

    /**
     * Mirrors animateIn with the slide-out animations; the listener again follows only the footer
     * animation on bottom.
     */
    public void animateOut(AnimationListener listener) {
        Animation a = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_bg_slide_out);
        Animation b = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_footer_slide_out);
        b.setAnimationListener(listener);
        contentView.findViewById(R.id.bottom).startAnimation(b);
        contentView.findViewById(R.id.root).startAnimation(a);
    }


    public OnMenuSelectListener selectListener;

    public void setSelectListener(OnMenuSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * select_gallery reports 1 and tack_pic reports 0, matching menu[1] and menu[0]. The popup is
     * closed before the listener is called, and clicks from any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.select_gallery){
            dismissPopup();
            if (selectListener != null){
                selectListener.onSelect(1);
            }
        }else if(v.getId() == R.id.tack_pic){
            dismissPopup();
            if (selectListener != null){
                selectListener.onSelect(0);
            }
        }
    }


    /**
     * type is 0 for the first menu entry and 1 for the second.
     */
    public interface OnMenuSelectListener{
        public void onSelect(int type);
    }


    /**
     * Called by dismissAll after the popup closes, when the user taps the background or cancel.
     */
    public interface Dismisser {
        public void dismiss();
    }
}
