/*
 * Drives a camera capture screen that switches between a detect mode, with a live GLSurfaceView
 * preview and capture, flashlight and volume controls, and an upload mode that shows a taken image
 * with confirm and recapture buttons. attach must run first: it looks up every view, sets this
 * object as their click listener and sizes the upload image area, and onClick then turns each tap
 * into a call on the DetectCallback. Setters called later by the host fill in text, colours, the
 * mode and the image bitmaps. setViewColor supplies the theme colour that the flashlight and
 * volume icon states read. A touch on the detect area moves the focus icon there, and
 * startRecordingAnimation / stopRecordingAnimation share one AnimatorSet for the scan line.
 */
package we;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.ocr.R;

import sf.DrawableUtils;

import uz.DensityUtils;

import we.DetectCallback;

import tip.TipHelper;

public class DetectView extends DetectBaseView implements View.OnClickListener {
    public TextView confirmButton;
    public View detectArea;
    public View detectFunctionArea;
    public View fragmentContainer;
    public TextView hintTitle;
    public TextView hintWriting;
    public ImageView shootRequireIcon;
    public HollowEffectView hollowEffectView;
    public ImageView captureButton;
    public ImageView flashlightIcon;
    public String label;
    public ImageView outlineView;
    public View quitButton;
    public ImageView recordingScan;
    public TextView recaptureButton;
    public GLSurfaceView realRectView;
    public ImageView volumeIcon;
    public Placeholder volumePlaceholder;
    public ImageView uploadImg;
    public View bigUploadImgContainer;
    public ImageView bigUploadImg;
    public Bitmap uploadBitmap;
    public TextView pageTitle;
    public View uploadFunctionArea;
    public View uploadArea;
    /**
     * Stored by setMessage, which also shows it as the page title.
     */
    public String message;
    /**
     * Null until setViewColor runs; setRecording(true) and setButtonEnabled(true) read its
     * themeColor without a null check.
     */
    public GuideResponseResult.ViewColor viewColor;
    public ImageView focusIcon;
    /**
     * Translation last applied to the focus icon by the detect area's touch listener, measured
     * from the icon's layout position.
     */
    public float offsetX;
    public float offsetY;
    public String detectTitle;
    public String resultText;
    /**
     * Non-null only while a scan animation started by startRecordingAnimation has not been
     * stopped; it doubles as the "already running" flag.
     */
    public AnimatorSet animatorSet;
    /**
     * Read in onClick for the capture button; it stays 0 unless set from outside.
     */
    public int captureState;
    public View tipLayout;
    public View uploadImgContainer;
    public String guideText;
    public TextView tipView;
    public String hint;
    public String description;

    /**
     * Written only by setUploadMode; the two mode queries below read it.
     */
    public boolean uploadMode;

    public void setDetectTitle(String title) {
        this.detectTitle = title;
    }

    @Override
    public void setResultText(String text) {
        this.resultText = text;
    }

    public void setUploadBitmap(Bitmap bitmap) {
        if (this.uploadImg != null) {
            this.uploadImg.setImageBitmap(bitmap);
        }
    }

    public boolean isConfirmHidden() {
        // Both INVISIBLE and GONE count as hidden.
        return this.confirmButton.getVisibility() != View.VISIBLE;
    }

    public boolean isUploadMode() {
        return this.uploadMode;
    }

    public boolean isDetectMode() {
        return !isUploadMode();
    }

    public void setHintTitle(String title) {
        this.hintTitle.setText(title);
    }

    public void setHintWriting(CharSequence text) {
        this.hintWriting.setText(text);
    }

    @Override
    public void setFullscreen(boolean show) {
        // Like the setters below without null checks, this needs attach to have assigned the view
        // first.
        this.outlineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Shows or hides the focus icon; null-safe so it can be called before attach.
        ImageView imageView = this.focusIcon;
        if (imageView != null) {
            imageView.setVisibility(clickable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRecording(boolean recording) {
        if (this.flashlightIcon == null) {
            return;
        }
        if (recording) {
            // The "on" state needs setViewColor to have run, because it reads
            // viewColor.themeColor.
            this.flashlightIcon.setBackground(DrawableUtils.createCircleDrawableFromString(this.viewColor.themeColor));
            this.flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_on);
            return;
        }
        this.flashlightIcon.setBackground(DrawableUtils.createCircleDrawable(-1));
        this.flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_off);
    }

    public void setBigUploadVisible(boolean visible) {
        if (this.bigUploadImgContainer != null) {
            this.bigUploadImgContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAnimating(boolean animating) {
        if (animating) {
            // While animating, the placeholder is emptied so the volume icon goes back to its own
            // position and the flashlight icon is shown.
            this.volumePlaceholder.setContentId(View.NO_ID);
            this.flashlightIcon.setVisibility(View.VISIBLE);
            return;
        }
        // When animation ends, a visible volume icon takes the placeholder's slot in the
        // constraint layout, the spot the hidden flashlight icon leaves.
        if (this.volumeIcon.getVisibility() == View.VISIBLE) {
            this.volumePlaceholder.setContentId(this.volumeIcon.getId());
        }
        this.flashlightIcon.setVisibility(View.GONE);
    }

    @Override
    public int getIndex() {
        // Both this and getMaxCount use measured sizes, so they return 0 until the detect area has
        // been through a layout pass.
        return this.detectArea.getMeasuredHeight();
    }

    @Override
    public int getMaxCount() {
        return this.detectArea.getMeasuredWidth();
    }

    public void getDetectAreaLocation(int[] location) {
        // location must have at least two elements; it is filled with the detect area's x and y in
        // window coordinates.
        this.detectArea.getLocationInWindow(location);
    }

    public int getPreviewWidth() {
        return this.realRectView.getMeasuredWidth();
    }

    public int getPreviewHeight() {
        return this.realRectView.getMeasuredHeight();
    }

    public void getPreviewLocation(int[] location) {
        this.realRectView.getLocationInWindow(location);
    }

    /**
     * duration is in milliseconds; the scan line slides from one detect-area height above its
     * place down to its layout position.
     */
    public void startRecordingAnimation(int duration) {
        this.recordingScan.setVisibility(View.VISIBLE);
        int detectHeight = this.detectArea.getMeasuredHeight();
        ObjectAnimator recordingOa = ObjectAnimator.ofFloat(this.recordingScan, "translationY", -detectHeight, 0f).setDuration(duration);
        // Only the first call after a stop builds and starts an animator, so a repeat call while
        // one is running just makes the scan line visible and leaves the current animation alone.
        if (this.animatorSet == null) {
            this.animatorSet = new AnimatorSet();
            this.animatorSet.setInterpolator(new LinearInterpolator());
            this.animatorSet.play(recordingOa);
            this.animatorSet.start();
        }
    }

    public void stopRecordingAnimation() {
        if (this.animatorSet != null) {
            // Cancelling and clearing the set is what lets the next startRecordingAnimation start
            // a fresh one; with no set running, the scan line is not hidden.
            this.recordingScan.setVisibility(View.INVISIBLE);
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.jalnovel_shannon_detection_detect;
    }

    public int getContainerId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    public GLSurfaceView getGlSurfaceView() {
        return this.realRectView;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    @Override
    public View getRootView() {
        return this.detectArea;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void attach(FragmentActivity activity, DetectCallback callback) {
        // Every field below is first assigned here, so the setters that use views without null
        // checks need this method to have run.
        super.attach(activity, callback);
        this.realRectView = (GLSurfaceView) this.findView(R.id.shannon_detection_real_rect);
        this.flashlightIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
        this.flashlightIcon.setOnClickListener(this);
        this.captureButton = (ImageView) findView(R.id.shannon_detect_capture);
        this.captureButton.setOnClickListener(this);
        this.volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
        this.volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);
        this.volumeIcon.setOnClickListener(this);
        this.shootRequireIcon = (ImageView) findView(R.id.shannon_detect_shoot_require);
        this.shootRequireIcon.setOnClickListener(this);
        this.focusIcon = (ImageView) findView(R.id.detection_focus_icon);
        this.pageTitle = (TextView) findView(R.id.shannon_detect_page_title);
        this.outlineView = (ImageView) findView(R.id.shannon_detect_outline);
        tipLayout = activity.getLayoutInflater().inflate(R.layout.jalnovel_shannon_detection_detect, null);
        hintTitle = (TextView) findView(R.id.shannon_detect_hinttitle);
        hintWriting = (TextView) findView(R.id.shannon_detect_hintwriting);
        this.tipView = (TextView) findView(R.id.shannon_detect_tip);
        bigUploadImg = (ImageView) findView(R.id.shannon_big_upload_img);
        recordingScan = (ImageView) findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        this.detectArea = findView(R.id.shannon_detection_detect_area);
        this.detectArea.setOnClickListener(this);
        this.uploadImg = (ImageView) findView(R.id.shannon_upload_img);
        this.detectFunctionArea = findView(R.id.shannon_detect_function_area);
        this.uploadFunctionArea = findView(R.id.shannon_upload_function_area);
        this.bigUploadImgContainer = findView(R.id.shannon_big_upload_img_container);
        // The close button is searched inside the big-image container, which has to have been
        // found on the line above.
        this.bigUploadImgContainer.findViewById(R.id.shannon_close_big_upload_img).setOnClickListener(this);
        this.confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
        this.confirmButton.setOnClickListener(this);
        this.recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
        this.recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.shannon_detection_fragment_container);
        this.quitButton = findView(R.id.shannon_detection_quit);
        this.quitButton.setOnClickListener(this);
        findView(R.id.shannon_btn_zoom_in).setOnClickListener(this);
        this.hollowEffectView.setHollowView(detectArea, false);
        this.uploadArea = findView(R.id.shannon_detection_upload_area);
        this.uploadImgContainer = findView(R.id.shannon_upload_img_container);
        // Called only after uploadImgContainer is assigned on the line above, since it sets that
        // view's layout params.
        adjustPreviewLayout();

        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Only ACTION_DOWN moves the icon. Its centre is put on the touch point: with icon
                // left 100, width 60 and touch x 300, x is 270 and offsetX is 170, so the icon's
                // left edge lands at 270 and its centre at 300.
                if (action == MotionEvent.ACTION_DOWN) {
                    int l = focusIcon.getLeft();
                    int t = focusIcon.getTop();
                    int width = focusIcon.getWidth();
                    int height = focusIcon.getHeight();
                    float x = event.getX() - ((float) width) / 2;
                    float y = event.getY() - ((float) height) / 2;
                    offsetX = x - l;
                    offsetY = y - t;
                    focusIcon.setTranslationX(offsetX);
                    focusIcon.setTranslationY(offsetY);
                }
                // Returning false leaves the event unconsumed, so the detect area still gets its
                // normal click, and onClick sends onDetect.
                return false;
            }
        });
    }

    // On portrait screens taller than 16:9, sizes the upload image container from the screen width
    public final void adjustPreviewLayout() {
        // Stays -1 if no size can be read; any failed lookup returns early and leaves the layout
        // as inflated.
        int screenWidth = -1;
        int screenHeight = -1;
        WindowManager wm = activity.getWindowManager();
        // API 30 and later read the maximum window bounds; older versions use the real display
        // metrics, which include system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = wm.getMaximumWindowMetrics();
            if (windowMetrics == null) {
                return;
            }
            Rect bounds = windowMetrics.getBounds();
            if (bounds == null) {
                return;
            }
            screenWidth = bounds.width();
            screenHeight = bounds.height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display == null) {
                return;
            }
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        // Width times 1920 below height times 1080 means narrower than 9:16, e.g. 1080x2400 gives
        // 2,073,600 < 2,592,000. The products are computed in long so they cannot overflow int.
        if (screenWidth > 0 && screenHeight > 0 &&
                screenWidth < screenHeight && ((long)(screenWidth)) * 1920 < ((long)(screenHeight)) * 1080) {
            // Width fills the parent; height is 436/327 (4:3) of the screen width minus twice
            // dpToPx(70). If dpToPx(70) were 210 on a 1080-wide screen, the height would be (1080
            // - 420) * 4/3 = 880.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                    (int)((screenWidth - 2 * DensityUtils.dpToPx(70)) * 436 / 327f));
            params.leftMargin = params.rightMargin = DensityUtils.dpToPx(40);
            params.topMargin = DensityUtils.dpToPx(30);
            uploadImgContainer.setLayoutParams(params);
        }
    }

    public void setVolumeVisible(boolean volumeVisible) {
        // A visible volume icon takes the placeholder slot only while the flashlight icon is
        // hidden, matching setAnimating(false). Otherwise the placeholder is emptied so the two
        // icons keep their own positions.
        if (volumeVisible) {
            if (this.flashlightIcon.getVisibility() == View.VISIBLE) {
                this.volumePlaceholder.setContentId(View.NO_ID);
            } else {
                this.volumePlaceholder.setContentId(this.volumeIcon.getId());
            }
            this.volumeIcon.setVisibility(View.VISIBLE);
        } else {
            this.volumePlaceholder.setContentId(View.NO_ID);
            this.volumeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor colorScheme) {
        this.viewColor = colorScheme;
        // Confirm gets a gradient and recapture a flat theme fill, with its text colour chosen
        // from DrawableUtils.getContrastColor for that theme colour.
        this.confirmButton.setBackground(DrawableUtils.createGradientDrawableFromStrings(
                colorScheme.gradientStartColor, colorScheme.gradientEndColor));
        this.recaptureButton.setBackground(DrawableUtils.createRectDrawable(colorScheme.themeColor));
        this.recaptureButton.setTextColor(DrawableUtils.getContrastColor(colorScheme.themeColor));
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
        this.pageTitle.setText(message);
    }

    public void setRecaptureText(String text) {
        this.recaptureButton.setText(text);
    }

    public void hideConfirmButton() {
        // Recapture takes the confirm button's current background and white text, so the look
        // depends on setViewColor having run before.
        this.recaptureButton.setTextColor(activity.getColor(R.color.safety_jalnovel_white));
        this.recaptureButton.setBackground(this.confirmButton.getBackground());
        this.confirmButton.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // Reports whether the fragment container, where onClick places the shoot-require fragment,
        // is visible.
        return this.fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.shootRequireIcon.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        if (this.volumeIcon == null) {
            return;
        }
        if (enabled) {
            // Like setRecording, the "on" state reads viewColor and so needs setViewColor first;
            // the method returns early only when the volume icon is null.
            this.volumeIcon.setBackground(DrawableUtils.createCircleDrawableFromString(this.viewColor.themeColor));
            this.volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            this.volumeIcon.setBackground(DrawableUtils.createCircleDrawable(-1));
            this.volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    /**
     * Despite the overload's name, this only puts the bitmap in the big upload image view, and
     * does nothing if that view is unset.
     */
    public void setAnimating(Bitmap bitmap) {
        if (this.bigUploadImg != null) {
            this.bigUploadImg.setImageBitmap(bitmap);
        }
    }

    public void setUploadMode(boolean uploadMode) {
        this.uploadMode = uploadMode;
        // Upload mode shows the upload area and its buttons and hides the detect controls; detect
        // mode does the reverse.
        if (uploadMode) {
            this.uploadArea.setVisibility(View.VISIBLE);
            this.detectFunctionArea.setVisibility(View.GONE);
            this.uploadFunctionArea.setVisibility(View.VISIBLE);
        } else {
            this.uploadArea.setVisibility(View.GONE);
            this.detectFunctionArea.setVisibility(View.VISIBLE);
            this.uploadFunctionArea.setVisibility(View.GONE);
        }
    }

    public void setTip(String text) {
        this.hint = text;
        if (this.tipView != null) {
            this.tipView.setText(hint);
            // Null or empty text hides the tip view, and any other text shows it.
            this.tipView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showTip(String text) {
        // Null or empty text is ignored; otherwise the tip helper for the activity shows it,
        // anchored to the outline view.
        if (!TextUtils.isEmpty(text)) {
            TipHelper.getTipHelper(activity).showTip(text).setTarget(this.outlineView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shannon_detect_flashlight_icon) {
            callback.onFlashlight();
        } else if (id == R.id.shannon_detect_capture) {
            // Both branches make the same callback, so a negative captureState is the only value
            // for which a capture tap does nothing.
            if (captureState == 0) {
                callback.onCapture();
            } else if (captureState > 0) {
                callback.onCapture();
            }
        } else if (id == R.id.shannon_detect_shoot_require) {
            // Passes the stored result text, title and label into the fragment, so the matching
            // setters should run before this button can be tapped.
            ShootRequireFragment dialogFragment = ShootRequireFragment.newInstance(resultText, detectTitle, label, 0);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.shannon_detection_fragment_container, dialogFragment);
            // Adding to the back stack lets Back remove the fragment; commitAllowingStateLoss lets
            // the commit go through even after the activity has saved its state, at the cost of
            // losing it on restore.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else if (id == R.id.shannon_detect_volume_icon) {
            callback.onVolume();
        } else if (id == R.id.shannon_upload_confirm) {
            callback.onUploadConfirm();
        } else if (id == R.id.shannon_upload_recapture_btn) {
            callback.onRecapture();
        } else if (id == R.id.shannon_detection_quit) {
            callback.onQuit();
        } else if (id == R.id.shannon_detection_detect_area) {
            callback.onDetect();
        } else if (id == R.id.shannon_btn_zoom_in) {
            callback.onZoomIn();
        } else if (id == R.id.shannon_close_big_upload_img) {
            callback.onCloseBigUploadImage();
        }
    }
}
