/*
 * Runs a pre-capture guide screen that also offers an album path: bindViews looks up the views and
 * registers this object as their click listener, and the caller then fills in titles, HTML
 * content, colors, volume state, the outline image and a plate notice. Taps on the screen and on
 * the album bottom sheet are routed through onClick to the GuideActionListener held as listener.
 * fillPlaceholders reads viewColor, so setViewColor must run before setPlateNotification or
 * showAlbumDialog. Most setters skip their work when the target view is still null, but
 * setViewColor, setAlbumEntryVisible and setPlateNotification need bindViews to have run.
 */
package f30;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.carface.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Map;

import base.BaseGuidePage;
import base.GuideActionListener;
import imageload.ImageLoader;
import sf.DrawableUtils;
import sf.HtmlUtils;

public class GuidePage extends BaseGuidePage implements View.OnClickListener {
    /**
     * Replaced by a new dialog on every showAlbumDialog call, so dismissAlbumDialog closes only
     * the most recently shown sheet.
     */
    public BottomSheetDialog albumDialog;
    /**
     * Assigned only inside showAlbumDialog; its taps reach the start_album_upload branch of
     * onClick.
     */
    public Button uploadButton;
    public ImageView volumeButton;
    public TextView infoTitle;
    public TextView startCaptureButton;
    public TextView startAlbumCaptureButton;
    public TextView pageTitle;
    public ImageView closeButton;
    public ImageView outlineImage;
    public View albumEntry;
    public View notificationView;
    public TextView notificationText;
    public TextView infoContent;
    /**
     * Null until setViewColor; fillPlaceholders dereferences its themeColor for every replaced
     * placeholder.
     */
    public GuideResponseResult.ViewColor viewColor;
    /**
     * Wall-clock millis of the last accepted start-capture tap; the initial 0 lets the first tap
     * through.
     */
    public long lastClickTime = 0;

    @Override
    public int getLayout() {
        return R.layout.dorvonix_guide_layout;
    }

    @Override
    public void setInfoTitle(String title) {
        // A null or empty title, or a call before bindViews, leaves the current text unchanged.
        if (!TextUtils.isEmpty(title) && infoTitle != null) {
            infoTitle.setText(title);
        }
    }

    @Override
    public void setInfoContent(String content) {
        if (!TextUtils.isEmpty(content) && infoContent != null) {
            // Content is parsed as HTML markup, so tags in it become styling rather than visible
            // text.
            infoContent.setText(HtmlUtils.fromHtml(content));
        }
    }

    @Override
    public void setAlbumEntryVisible(boolean visible) {
        // GONE also removes the entry from layout; albumEntry is dereferenced directly, so
        // bindViews must have run.
        if (visible) {
            albumEntry.setVisibility(View.VISIBLE);
        } else {
            albumEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // No null check is done, so this requires bindViews and a non-null viewColor. The stored
        // color is later read by fillPlaceholders.
        startCaptureButton.setBackground(DrawableUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor));
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        if (volumeButton != null) {
            if (visible) {
                volumeButton.setVisibility(View.VISIBLE);
            } else {
                volumeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isVolumeVisible() {
        // Reports false both before bindViews and while the button is hidden.
        return volumeButton != null && volumeButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVolumeIcon(boolean on) {
        if (volumeButton != null) {
            if (on) {
                volumeButton.setImageResource(R.drawable.safety_jalnovel_icon_volume_on);
            } else {
                volumeButton.setImageResource(R.drawable.safety_jalnovel_icon_volume_off);
            }
        }
    }

    // Replaces every placeholder occurrence and tints the inserted text with the theme color.
    private SpannableStringBuilder fillPlaceholders(String text, String[] source, String[] replacements) {
        // Spans are attached to this copy, and the input string is never modified.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Entries are paired by index, so replacements needs at least as many entries as source.
        for (int i = 0; i < source.length; i++) {
            String placeholder = source[i];
            String replacement = replacements[i];
            while (true) {
                // Each search restarts at the beginning of the current text; for "A{PLATENO}B"
                // with "X1", startIdx is 1, characters 1 to 10 become "X1", endIdx is 3 and the
                // span covers [1,3).
                int startIdx = builder.toString().indexOf(placeholder);
                if (startIdx == -1) {
                    break;
                }
                builder.replace(startIdx, startIdx + placeholder.length(), replacement);
                int endIdx = replacement.length() + startIdx;
                // The color is parsed again for each occurrence; -33229 is passed as
                // parseColorOrDefault's default argument.
                int highlightColor = DrawableUtils.parseColorOrDefault(viewColor.themeColor, -33229);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
                // With exclusive bounds, text later inserted right at either edge is not tinted.
                builder.setSpan(foregroundColorSpan, startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public void setPlateNotification(String plateNo, String plateType) {
        // The notice shows only when both values are non-empty and the type is anything other than
        // "0"; every other case hides it.
        if (!TextUtils.isEmpty(plateNo) && !TextUtils.isEmpty(plateType)) {
            if (!plateType.equals("0")) {
                Resources resources;
                String template;
                Context context;

                context = activity;
                resources = context.getResources();

                // Each {PLATENO} in this resource string is replaced by the plate number in the
                // theme color.
                template = resources.getString(R.string.dcf_dorvonix_guide_detail_plateNo);
                notificationView.setVisibility(View.VISIBLE);
                String placeholder = "{PLATENO}";
                String[] source = {placeholder};
                String[] replacement = {plateNo};
                SpannableStringBuilder notification = fillPlaceholders(template, source, replacement);
                notificationText.setText(notification);
            } else {
                notificationView.setVisibility(View.GONE);
            }
        } else {
            notificationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlbumDialog(String plateNumber, Map<String, String> map) {
        // A fresh sheet is built on each call and the previous reference is simply overwritten.
        albumDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        // Inflating with a null root means the popup root's own layout params are not applied by a
        // parent.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dorvonix_album_popup_layout, null);
        TextView textView1 = dialogView.findViewById(R.id.album_tip1);
        String placeholder = "{PLATENO}";
        String[] source1 = {placeholder};
        String[] replacement1 = {plateNumber};
        // Only the substituted plate number is tinted; the fixed prefix keeps the view's normal
        // color.
        textView1.setText(fillPlaceholders("拍摄{PLATENO}", source1, replacement1));

        TextView textView2 = dialogView.findViewById(R.id.album_tip2);
        String[] replacement2 = {"车牌"};
        // The same placeholder is reused with fixed words, so in the two tips below those fixed
        // words get the theme color.
        textView2.setText(fillPlaceholders("{PLATENO}完整", source1, replacement2));

        TextView textView3 = dialogView.findViewById(R.id.album_tip3);
        String[] replacement3 = {"车牌车标"};
        textView3.setText(fillPlaceholders("{PLATENO}清晰", source1, replacement3));
        ImageView imageView1 = dialogView.findViewById(R.id.album_correct_example);
        ImageView imageView2 = dialogView.findViewById(R.id.album_incomplete_example);
        ImageView imageView3 = dialogView.findViewById(R.id.album_indistinct_example);
        ImageView imageView4 = dialogView.findViewById(R.id.album_shelter_example);
        // The upload button is looked up afresh for each dialog and sends its taps back through
        // this object's onClick.
        uploadButton = dialogView.findViewById(R.id.start_album_upload);
        uploadButton.setOnClickListener(this);
        albumDialog.setContentView(dialogView);
        albumDialog.show();
        // Images are requested after the sheet is shown; a missing map, or a missing or empty URL
        // under a key, leaves that example with its layout image.
        if (map != null) {
            if (!TextUtils.isEmpty(map.get("correctUrl"))) {
                ImageLoader.with(activity).load(map.get("correctUrl")).into(imageView1);
            }
            if (!TextUtils.isEmpty(map.get("incompleteUrl"))) {
                ImageLoader.with(activity).load(map.get("incompleteUrl")).into(imageView2);
            }
            if (!TextUtils.isEmpty(map.get("indistinctUrl"))) {
                ImageLoader.with(activity).load(map.get("indistinctUrl")).into(imageView3);
            }
            if (!TextUtils.isEmpty(map.get("coverUrl"))) {
                ImageLoader.with(activity).load(map.get("coverUrl")).into(imageView4);
            }
        }
    }

    @Override
    public void dismissAlbumDialog() {
        if (albumDialog != null) {
            albumDialog.dismiss();
        }
    }

    @Override
    public void loadOutlineImage(String url) {
        if (outlineImage != null && !TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).load(url).into(outlineImage);
        }
    }

    @Override
    public void setPageTitle(String title) {
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the main layout and the album sheet, so branches are chosen by
        // view id only.
        int id = view.getId();
        if (id == R.id.start_capture) {
            // Ignore repeated taps within three seconds.
            long currentTime = System.currentTimeMillis();
            // Example: a tap at 10000 is accepted, one at 12500 is ignored because 2500 is not
            // over 3000, and one at 13001 is accepted; ignored taps do not move lastClickTime.
            if (currentTime - lastClickTime > 3000) {
                lastClickTime = currentTime;
                listener.onStartCapture();
            }
        } else if (id == R.id.dorvonix_guide_volume) {
            listener.onVolumeClick();
        } else if (id == R.id.dorvonix_guide_close) {
            listener.onClose();
        } else if (id == R.id.start_album_capture) {
            listener.onAlbumCapture();
        } else if (id == R.id.start_album_upload) {
            // The hosting activity is handed over so the listener can start the upload from it.
            listener.onAlbumUpload(activity);
        }
    }

    @Override
    public void bindViews(Activity activity, GuideActionListener actionListener) {
        // The base binding runs first, before any view lookup or listener registration below.
        super.bindViews(activity, actionListener);
        notificationView = findView(R.id.check_notification);
        notificationText = (TextView) findView(R.id.notification_text);
        startCaptureButton = (TextView) findView(R.id.start_capture);
        startCaptureButton.setOnClickListener(this);
        albumEntry = findView(R.id.dorvonix_album_entry);
        startAlbumCaptureButton = (TextView) findView(R.id.start_album_capture);
        startAlbumCaptureButton.setOnClickListener(this);
        outlineImage = (ImageView) findView(R.id.iv_guide_outline);
        closeButton = (ImageView) findView(R.id.dorvonix_guide_close);
        closeButton.setOnClickListener(this);
        volumeButton = (ImageView) findView(R.id.dorvonix_guide_volume);
        volumeButton.setOnClickListener(this);
        pageTitle = (TextView) findView(R.id.dorvonix_guide_page_title);
        infoTitle = (TextView) findView(R.id.dorvonix_guide_info_title);
        infoContent = (TextView) findView(R.id.dorvonix_guide_info_content);
        // Lets long info content scroll inside its own TextView instead of being cut off.
        infoContent.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onAlbumImageResult(Uri uri, int code) {
        // The album result is passed on unchanged, code included.
        listener.onAlbumImageResult(uri, code);
    }
}
