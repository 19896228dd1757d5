/*
 * Drives the views of a camera detection screen. attach looks up the widgets, wires click and
 * touch listeners and applies any stored video layout. After that, a presenter calls the setters,
 * which switch between a detecting layout and an upload-review layout, show a fallback
 * manual-shutter path, play guide audio or a looping video, and run a scan animation. Clicks are
 * routed through onClick to presenter actions. Fields such as capturing, videoMode, fallbackShown,
 * volumeOn and volumeVisible are shared state: setCapturing reads videoMode and fallbackShown, so
 * setVideoVisible and showFallbackDetail change what the next setCapturing call shows.
 */
package transport;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.carface.R;

import sf.DrawableUtils;

import imageload.ImageLoader;

import uz.WebLauncher;

import we.DetectCallback;

public class TransportDetectView extends detect.BaseDetectView implements View.OnClickListener {
    public TextView confirmButton;
    public ImageView uploadImage;
    public View uploadFunctionArea;
    public View detectFunctionArea;
    public TextView tipText;
    public View fragmentContainer;
    public View bigUploadContainer;
    public ImageView bigUploadImage;
    public TextView recaptureButton;
    public ImageView focusIcon;
    public View detectArea;
    public ImageView quitIcon;
    public ImageView flashlightIcon;
    public ImageView volumeIcon;
    public ImageView shootButton;
    public TextView pageTitleText;
    /**
     * These three strings, sceneParam, labelText and shootParam are only stored by their setters
     * and are passed together to ShootRequireFragment when the shoot-require button is clicked;
     * secondaryParam is compared with "0" at that point.
     */
    public String primaryParam;
    /**
     * Holds the tip text currently shown. attach seeds it from the layout, and setTip compares
     * against it and overwrites it.
     */
    public String initialTip;
    public String secondaryParam, sceneParam, labelText, shootParam;
    public AudioPlayer audioPlayer;
    /**
     * volumeOn is set by setButtonEnabled and volumeVisible by setVolumeVisible; setCapturing
     * plays guide audio only when both are true and an audioPlayer has been set.
     */
    public boolean volumeOn, volumeVisible;
    public ImageView outlineImage;
    public ImageView outlineRect;
    public View uploadImgContainer;
    public boolean capturing;
    public Placeholder volumePlaceholder;
    public GLSurfaceView glSurfaceView;
    public ImageView scanIcon;
    /**
     * Non-null while a scan animation has been started; animateScan builds a new one only when
     * this is null, and stopScan cancels it and clears it.
     */
    public AnimatorSet scanAnimator;
    public HollowEffectView hollowEffectView;
    public TextView guideText;
    public VideoView videoView;
    public config.VideoLayoutConfig layoutConfig;
    public TextView faqIcon;
    public String faqUrl;
    public String sourceParam;
    /**
     * Chooses between the video and picture branches of setCapturing; changed only through
     * setVideoVisible.
     */
    public boolean videoMode = false;
    /**
     * Becomes true in showFallbackDetail; after that, setCapturing(false) restores the fallback
     * detail instead of the FAQ icon, and showFallback forwards to the presenter.
     */
    public boolean fallbackShown = false;
    public View fallbackDetailArea;
    public View fallbackTextArea;
    public String fallbackDetail;
    public View shutterIcon;
    /**
     * Translation applied to the focus icon by the last ACTION_DOWN on the detect area; the static
     * accessors below read and write it from outside.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Set by applyViewColor; setButtonEnabled(true), setRecording(true) and the shoot-require
     * click read its themeColor, so applyViewColor has to run before those.
     */
    public GuideResponseResult.ViewColor viewColor;
    public Bitmap pendingBitmap;

    /**
     * Looks up the widgets after the base attach, registers this view as click listener for the
     * buttons and sets the starting state: outline shown, detect area enabled, fallback detail and
     * shutter icon hidden.
     */
    @Override
    public void attach(FragmentActivity fragmentActivity, DetectCallback callback) {
        super.attach(fragmentActivity, callback);
        glSurfaceView = (GLSurfaceView) findView(R.id.shannon_detection_real_rect);
        flashlightIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);
        shootButton = (ImageView) findView(R.id.shannon_detect_shoot_require);
        shootButton.setOnClickListener(this);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);
        pageTitleText = (TextView) findView(R.id.shannon_detect_page_title);
        outlineImage = (ImageView) findView(R.id.shannon_detect_outline);
        outlineRect = (ImageView) findView(R.id.dorvonix_detect_outline_rect);
        guideText = (TextView) findView(R.id.confirm_guide_text);
        outlineImage.setVisibility(View.VISIBLE);
        tipText = (TextView) findView(R.id.shannon_detect_tip);
        // Captures the layout's own tip, so a later setTip with the same text does not rewrite the
        // view.
        initialTip = tipText.getText() != null ? tipText.getText().toString() : null;
        confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
        recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
        bigUploadImage = (ImageView) findView(R.id.shannon_big_upload_img);
        scanIcon = (ImageView) findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = findView(R.id.shannon_detection_detect_area);
        detectArea.setOnClickListener(this);
        detectArea.setEnabled(true);
        uploadImage = (ImageView) findView(R.id.shannon_upload_img);
        detectFunctionArea = findView(R.id.shannon_detect_function_area);
        uploadFunctionArea = findView(R.id.shannon_upload_function_area);
        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
        View closeUploadImgButton = bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img);
        closeUploadImgButton.setOnClickListener(this);
        confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.shannon_detection_fragment_container);
        quitIcon = (ImageView) findView(R.id.shannon_detection_quit);
        quitIcon.setOnClickListener(this);
        hollowEffectView.setHollowTarget(detectArea, true);
        faqIcon = (TextView) findView(R.id.dorvonix_transport_faq_icon);
        faqIcon.setOnClickListener(this);
        videoView = (VideoView) findView(R.id.dorvonix_video_view);
        // The video view is cast to RelativeLayout params, so its parent in the layout must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // layoutConfig is normally null at this point unless it was set before attach;
        // a config set later is applied by setVideoLayoutConfig itself.
        if (layoutConfig != null) {
            float topMargin = layoutConfig.topMargin;
            layoutParams.topMargin = (int) topMargin;
            videoView.setLayoutParams(layoutParams);
            videoView.setTranslationY(layoutConfig.offsetY);
        }
        uploadImgContainer = findView(R.id.upload_img_container);
        // Centers the focus icon on the point where the detect area was touched.
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press moves the icon; moves and releases are ignored.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int startX = focusIcon.getLeft();
                        int startY = focusIcon.getTop();
                        int iconWidth = focusIcon.getWidth();
                        int iconHeight = focusIcon.getHeight();
                        // The icon is centred on the touch point, then made relative to its layout
                        // position, e.g. left 100, top 200, size 40x40, touch at (300,500): target
                        // (280,480), translation (180,280).
                        float newOffsetX = event.getX() - (iconWidth / 2f);
                        float newOffsetY = event.getY() - (iconHeight / 2f);
                        touchOffsetX = newOffsetX - startX;
                        touchOffsetY = newOffsetY - startY;
                        focusIcon.setTranslationX(touchOffsetX);
                        focusIcon.setTranslationY(touchOffsetY);
                }
                // Returning false leaves the event unconsumed, so the detect area's own click
                // handling still runs and onClick reaches onDetectAreaClicked.
                return false;
            }
        });
        fallbackTextArea = findView(R.id.dorvonix_fallback_text_area);
        fallbackTextArea.setOnClickListener(this);
        fallbackDetailArea = findView(R.id.dorvonix_fallback_detail_area);
        fallbackDetailArea.setVisibility(View.GONE);
        shutterIcon = findView(R.id.dorvonix_transport_shutter_icon);
        shutterIcon.setOnClickListener(this);
        shutterIcon.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.dorvonix_transport_detect_layout;
    }

    /**
     * Applies the capture state in two passes: first the main layout for video review, picture
     * review or detecting, then the fallback controls.
     */
    @Override
    public void setCapturing(boolean capturing) {
        this.capturing = capturing;
        // Video review hides the tip, detect controls and both outlines and shows the video
        // prompt; the picture branch also reveals the captured upload image. Both disable the
        // detect area so taps cannot refocus during review.
        if (capturing && videoMode) {
            tipText.setVisibility(View.INVISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.GONE);
            outlineImage.setVisibility(View.GONE);
            guideText.setText(R.string.dcf_dorvonix_upload_page_info_video);
            if (volumeVisible && volumeOn && audioPlayer != null) {
                audioPlayer.play("dorvonix_verify_video.mp3");
            }
            guideText.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else if (capturing && !videoMode) {
            tipText.setVisibility(View.INVISIBLE);
            uploadImgContainer.setVisibility(View.VISIBLE);
            uploadImage.setVisibility(View.VISIBLE);
            guideText.setText(R.string.dcf_dorvonix_upload_page_info_pic);
            if (volumeOn && volumeVisible && audioPlayer != null) {
                audioPlayer.play("dorvonix_verify.mp3");
            }
            guideText.setVisibility(View.VISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.GONE);
            outlineImage.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else {
            // Leaving review restores the detect controls, clears the tip text and re-enables
            // focusing by tapping the detect area.
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("");
            uploadImgContainer.setVisibility(View.INVISIBLE);
            uploadImage.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.VISIBLE);
            outlineImage.setVisibility(View.VISIBLE);
            detectArea.setEnabled(true);
        }

        // While capturing, the fallback areas and shutter are hidden but the FAQ icon is left as
        // it was; when not capturing, fallback mode brings back its hint and detail, and otherwise
        // only the FAQ icon shows.
        if (capturing) {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            shutterIcon.setVisibility(View.GONE);
        } else if (fallbackShown) {
            // This overwrites the empty tip set in the not-capturing branch above, so fallback
            // mode keeps a focus hint on screen.
            tipText.setText("请点击屏幕中央对焦");
            showFallbackDetail();
        } else {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            shutterIcon.setVisibility(View.GONE);
            faqIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getPreviewWidth() {
        return glSurfaceView.getMeasuredWidth();
    }

    @Override
    public void getDetectAreaLocation(int[] outPt) {
        detectArea.getLocationInWindow(outPt);
    }

    @Override
    public void setTip(String text) {
        // The text is written only when it differs from the stored tip, including when exactly one
        // of them is null; for example a stored "A" with text "A" writes nothing, and null with
        // "A" stores null.
        if ((initialTip != null && !initialTip.equals(text)) ||
                (text != null && !text.equals(initialTip))) {
            tipText.setText(initialTip = text);
        }
        // Null and empty text both hide the tip with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(text)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSceneParam(String sceneParam) {
        this.sceneParam = sceneParam;
    }

    @Override
    public int getPreviewHeight() {
        return glSurfaceView.getMeasuredHeight();
    }

    @Override
    public void animateScan(int duration) {
        scanIcon.setVisibility(View.VISIBLE);
        // The scan icon slides from one detect-area height above its position down to its resting
        // place, e.g. a 600 px area gives translationY from -600 to 0 over duration ms.
        int height = detectArea.getMeasuredHeight();
        ObjectAnimator translation = ObjectAnimator.ofFloat(
                scanIcon, "translationY", -height, 0f)
                .setDuration(duration);
        // A call while an animation is already held does nothing, so repeated calls do not stack
        // animations; stopScan must run before a new scan can start.
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(translation);
            scanAnimator.start();
        }
    }

    @Override
    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    @Override
    public boolean isNotCapturing() {
        return !isCapturing();
    }

    @Override
    public boolean isCapturing() {
        return capturing;
    }

    @Override
    public void showFallback() {
        // The first call only shows the tappable entry text; once showFallbackDetail has run, the
        // call asks the presenter to enter fallback mode instead.
        if (fallbackShown) {
            presenter.enterFallbackMode();
        } else {
            // The entry text is re-enabled each time it is shown, and its guide string has the
            // placeholder filled with a highlighted phrase.
            fallbackTextArea.setEnabled(true);
            fallbackTextArea.setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.fallback_text_front)).setText(
                    buildHighlightedText("#FF7E33",
                            activity.getResources().getString(R.string.dcf_car_fallback_guide_text), "请点击此处"));
        }
    }

    @Override
    public void setSourceParam(String source) {
        sourceParam = source;
    }

    @Override
    public void setFallbackDetail(String detailText) {
        fallbackDetail = detailText;
    }

    @Override
    public void loadOutlineImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(activity).load(imageUrl)
                    .into(outlineImage);
        }
    }

    @Override
    public View getRootView() {
        return detectArea;
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Despite the name this toggles the volume state and icon: on uses a theme-coloured circle
        // and the volume-on drawable, off uses a white circle and the volume-off drawable.
        if (volumeIcon == null) {
            return;
        }
        volumeOn = enabled;
        if (enabled) {
            volumeIcon.setBackground(DrawableUtils.createCircleDrawableFromString(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            volumeIcon.setBackground(DrawableUtils.createCircleDrawable(Color.WHITE));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor color) {
        viewColor = color;
        confirmButton.setBackground(DrawableUtils.createGradientDrawableFromStrings(
                color.gradientStartColor, color.gradientEndColor));
        recaptureButton.setBackground(
                DrawableUtils.createRectDrawable(color.themeColor));
        recaptureButton.setTextColor(
                DrawableUtils.getContrastColor(color.themeColor));
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        volumeVisible = visible;
        // The placeholder takes over the volume icon's position only while the flashlight icon is
        // not visible; with both showing, clearing it leaves the volume icon in its own spot.
        if (volumeVisible) {
            if (flashlightIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            volumeIcon.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(View.NO_ID);
            volumeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setParams(String param1, String param2) {
        primaryParam = param1;
        secondaryParam = param2;
    }

    @Override
    public void setBigUploadVisible(boolean visible) {
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getMaxCount() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public boolean isShowing() {
        // The shoot-require fragment is placed in this container, so its visibility stands for
        // whether that panel is showing.
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setResultText(String text) {
        shootParam = text;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (outlineImage != null) {
            outlineImage.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        if (focusIcon != null) {
            focusIcon.setVisibility(clickable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBigUploadBitmap(Bitmap bitmap) {
        if (bigUploadImage != null) {
            bigUploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setAnimating(boolean animating) {
        // The flashlight icon and the volume placeholder are switched together, keeping the
        // placeholder rule used by setVolumeVisible.
        if (animating) {
            volumePlaceholder.setContentId(View.NO_ID);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getIndex() {
        return detectArea.getMeasuredHeight();
    }

    @Override
    public void setMessage(String message) {
        pageTitleText.setText(message);
    }

    @Override
    public void stopScan() {
        if (scanIcon != null) {
            scanIcon.setVisibility(View.INVISIBLE);
        }
        if (scanAnimator != null) {
            // Clearing the reference lets the next animateScan build and start a fresh animation.
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    public void setUploadBitmap(Bitmap bitmap) {
        if (uploadImage != null) {
            uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getDetectLayoutId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public void loadRectImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(activity).load(imageUrl)
                    .into(outlineRect);
        }
    }

    @Override
    public void setLabel(String label) {
        labelText = label;
    }

    @Override
    public void setRecording(boolean recording) {
        // Shows the torch state on the flashlight icon, mirroring setButtonEnabled's theme circle
        // for on and white circle for off.
        if (flashlightIcon == null) {
            return;
        }
        if (recording) {
            flashlightIcon.setBackground(
                    DrawableUtils.createCircleDrawableFromString(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            flashlightIcon.setBackground(
                    DrawableUtils.createCircleDrawable(Color.WHITE));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    public static ImageView getFocusIcon(TransportDetectView view) {
        return view.focusIcon;
    }

    public static float getTouchOffsetX(TransportDetectView view) {
        return view.touchOffsetX;
    }

    public static float setTouchOffsetX(TransportDetectView view, float value) {
        return view.touchOffsetX = value;
    }

    public static float getTouchOffsetY(TransportDetectView view) {
        return view.touchOffsetY;
    }

    public static float setTouchOffsetY(TransportDetectView view, float value) {
        return view.touchOffsetY = value;
    }

    /**
     * Formats the template with the highlight and colours the inserted part. The span starts where
     * "%1$s" sits in the template and covers the highlight's length, e.g. "Tap %1$s now" with
     * "here" colours indices 4 to 8 of "Tap here now". A null highlight gives an empty span.
     */
    public final SpannableString buildHighlightedText(String color, String template, String highlight) {
        CharSequence replaced = String.format(template, highlight);
        SpannableString spannable = new SpannableString(replaced);
        int start = template.indexOf("%1$s");
        int end = highlight != null ? start + highlight.length() : start;
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, 33);
        return spannable;
    }

    @Override
    public void onClick(View v) {
        // Each branch returns after handling its id; the last two ids share an if-else chain
        // instead.
        int id = v.getId();
        if (id == R.id.shannon_detect_flashlight_icon) {
            presenter.toggleFlashlight();
            return;
        }
        if (id == R.id.shannon_detect_shoot_require) {
            presenter.onShootRequireClicked();
            // A secondaryParam of "0" means no secondary option is passed to the fragment; any
            // other value enables it.
            boolean hasSecondary = !secondaryParam.equals("0");
            ShootRequireFragment dialog = ShootRequireFragment.newInstance(shootParam, sceneParam, labelText,
                    0, primaryParam, hasSecondary, presenter, viewColor.themeColor);
            // Replacing the fragment container and adding to the back stack lets the back key
            // close the panel. commitAllowingStateLoss still commits if the activity state has
            // already been saved.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.shannon_detection_fragment_container, dialog);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            return;
        }
        if (id == R.id.shannon_upload_confirm) {
            presenter.confirmUpload();
            return;
        }
        if (id == R.id.shannon_upload_recapture_btn) {
            presenter.recapture();
            return;
        }
        if (id == R.id.shannon_detection_quit) {
            presenter.quit();
            return;
        }
        if (id == R.id.shannon_detection_detect_area) {
            presenter.onDetectAreaClicked();
            return;
        }
        if (id == R.id.shannon_close_big_upload_img) {
            presenter.closeBigUploadImage();
            return;
        }
        if (id == R.id.dorvonix_transport_faq_icon) {
            // Opens the FAQ page with whatever URL setFaqUrl stored; before that call the field is
            // null.
            WebLauncher.open(activity.getApplicationContext(), faqUrl);
            return;
        }
        if (id == R.id.shannon_detect_volume_icon) {
            presenter.toggleVolume();
            return;
        }
        if (id == R.id.dorvonix_fallback_text_area) {
            // The detail is shown locally before the presenter is told, so the shutter icon is
            // already visible when fallback mode starts.
            showFallbackDetail();
            presenter.enterFallbackMode();
            presenter.onFallbackClicked();
        } else if (id == R.id.dorvonix_transport_shutter_icon) {
            // The manual shutter is visible only after showFallbackDetail, so this path exists
            // only in fallback mode.
            presenter.takePicture();
        }
    }

    public void setAudioPlayer(AudioPlayer player) {
        audioPlayer = player;
    }

    public void setVideoLayoutConfig(config.VideoLayoutConfig config) {
        layoutConfig = config;
        // Before attach the config is only stored; attach applies it.
        if (videoView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.topMargin = (int) config.topMargin;
        videoView.setLayoutParams(layoutParams);
        videoView.setTranslationY(config.offsetY);
    }

    public void setFaqUrl(String url) {
        faqUrl = url;
    }

    public void playVideo(String url) {
        // The controller is attached but invisible, and show with Integer.MAX_VALUE keeps it from
        // timing out, so no playback controls appear over the looping guide video.
        MediaController controller = new MediaController(activity);
        controller.setVisibility(View.INVISIBLE);
        controller.show(Integer.MAX_VALUE);
        videoView.setMediaController(controller);
        videoView.setVideoPath(url);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the media is prepared and loops, so the guide video
                // repeats until the view changes.
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called.
                return true;
            }
        });
    }

    public void setVideoVisible(boolean show) {
        // Before attach videoView is null and the call changes nothing, including videoMode.
        if (videoView != null) {
            if (show) {
                // videoMode follows the video's visibility, so setCapturing picks the video review
                // layout only while the video is shown.
                videoMode = true;
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoMode = false;
                videoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void showFallbackDetail() {
        // Setting fallbackShown first makes later setCapturing(false) and showFallback calls take
        // the fallback paths.
        fallbackShown = true;
        faqIcon.setVisibility(View.GONE);
        // The FAQ icon and entry text give way to the shutter and the detail area, which stay
        // until a capture hides them.
        shutterIcon.setEnabled(true);
        shutterIcon.setVisibility(View.VISIBLE);
        fallbackTextArea.setVisibility(View.GONE);
        fallbackDetailArea.setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.fallback_detail_text)).setText(
                buildHighlightedText("#FF7E33",
                        activity.getResources().getString(R.string.dcf_car_fallback_detail), fallbackDetail));
    }
}
