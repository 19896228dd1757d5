/*
 * Drives a simpler variant of the capture guide screen, with no album entry and no album sheet:
 * bindViews looks up the views, the caller's setters fill in text, colors, volume state, the
 * outline image and a plate notice, and taps go to the GuideActionListener. Content is set as
 * plain text, and there is no guard against repeated capture taps. setViewColor has to come before
 * setPlateNotification, because fillPlaceholders reads viewColor.themeColor for each substitution.
 */
package f30;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.carface.R;

import base.BaseGuidePage;
import base.GuideActionListener;
import imageload.ImageLoader;
import sf.DrawableUtils;

public class TransportGuidePage extends BaseGuidePage implements View.OnClickListener {
    public TextView infoTitle;
    public TextView infoContent;
    public TextView pageTitle;
    public ImageView closeButton;
    public ImageView volumeButton;
    public TextView startCaptureButton;
    public ImageView outlineImage;
    public View checkNotification;
    public TextView notificationText;
    /**
     * Null until setViewColor; read on every substitution made by fillPlaceholders.
     */
    public GuideResponseResult.ViewColor viewColor;

    @Override
    public int getLayout() {
        return R.layout.dorvonix_transport_guide_layout;
    }

    @Override
    public void setInfoTitle(String title) {
        if (!TextUtils.isEmpty(title) && infoTitle != null) {
            infoTitle.setText(title);
        }
    }

    @Override
    public void setInfoContent(String content) {
        if (!TextUtils.isEmpty(content) && infoContent != null) {
            // Plain text, with no HTML conversion, so any markup shows literally.
            infoContent.setText(content);
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // Needs bindViews to have run and a non-null viewColor, since neither is checked here.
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
    public final SpannableStringBuilder fillPlaceholders(String text, String[] source, String[] replacements) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // source and replacements are matched by index; replacements must be at least as long.
        for (int i = 0; i < source.length; i++) {
            String placeholder = source[i];
            String replacement = replacements[i];
            while (true) {
                // Searches from the start each time; for "A{PLATENO}B" and "X1" the span covers
                // [1,3).
                int startIdx = builder.toString().indexOf(placeholder);
                if (startIdx == -1) {
                    break;
                }
                builder.replace(startIdx, startIdx + placeholder.length(), replacement);
                int endIdx = replacement.length() + startIdx;
                // The theme color is parsed per occurrence, with -33229 passed as the default
                // argument.
                int highlightColor = DrawableUtils.parseColorOrDefault(viewColor.themeColor, -33229);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
                // Exclusive bounds keep text later inserted at the edges untinted.
                builder.setSpan(foregroundColorSpan, startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public void setPlateNotification(String plateNo, String plateType) {
        // Shown only with a non-empty plate number and a non-empty type other than "0"; otherwise
        // hidden.
        if (!TextUtils.isEmpty(plateNo) && !TextUtils.isEmpty(plateType)) {
            if (!plateType.equals("0")) {
                // Occurrences of {PLATENO} in this resource string become the tinted plate number.
                String template = activity.getResources().getString(R.string.dcf_dorvonix_guide_detail_plateNo);
                checkNotification.setVisibility(View.VISIBLE);
                String placeholder = "{PLATENO}";
                String[] source = {placeholder};
                String[] replacement = {plateNo};
                SpannableStringBuilder notification = fillPlaceholders(template, source, replacement);
                notificationText.setText(notification);
            } else {
                checkNotification.setVisibility(View.GONE);
            }
        } else {
            checkNotification.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadOutlineImage(String url) {
        if (outlineImage != null && !TextUtils.isEmpty(url)) {
            // A null or empty URL, or a call before bindViews, leaves the current image.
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
        // Only three ids are handled; taps on any other view do nothing.
        int id = view.getId();
        if (id == R.id.start_capture) {
            // No time check here, so every tap reaches onStartCapture.
            listener.onStartCapture();
        } else if (id == R.id.dorvonix_guide_volume) {
            listener.onVolumeClick();
        } else if (id == R.id.dorvonix_guide_close) {
            listener.onClose();
        }
    }

    @Override
    public void bindViews(Activity activity, GuideActionListener actionListener) {
        // The base binding runs before the lookups and listener registration below.
        super.bindViews(activity, actionListener);
        checkNotification = findView(R.id.check_notification);
        notificationText = (TextView) findView(R.id.notification_text);
        startCaptureButton = (TextView) findView(R.id.start_capture);
        startCaptureButton.setOnClickListener(this);
        outlineImage = (ImageView) findView(R.id.iv_guide_outline);
        closeButton = (ImageView) findView(R.id.dorvonix_guide_close);
        closeButton.setOnClickListener(this);
        volumeButton = (ImageView) findView(R.id.dorvonix_guide_volume);
        volumeButton.setOnClickListener(this);
        pageTitle = (TextView) findView(R.id.dorvonix_guide_page_title);
        infoTitle = (TextView) findView(R.id.dorvonix_guide_info_title);
        // No scrolling movement method is set, unlike the album-capable page.
        infoContent = (TextView) findView(R.id.dorvonix_guide_info_content);
    }
}
