/*
 * Computes the circle, texture, crop and tip positions for the liveness screens and stores them in
 * the shared INSTANCE for other code to read. configure derives them from the screen and preview
 * sizes and from settings in AgreementPrefs and ExpandStateHolder. The getters and computeImageY
 * read the fields that configure sets, including context, so they need configure to have run
 * first. DebugFlags.enabled switches several positions to an alternate layout.
 */
package com.megvii.liveness;

import android.content.Context;

import com.evvemex.csg.lv5.sdk.R;

/**
 * Maintains the resolved screen coordinates, crop geometry, and layout tuning values used by preview,
 * overlays, and guide tips during liveness detection.
 */
public class CoordinateManager {
    public static final CoordinateManager INSTANCE = new CoordinateManager();
    public Context context;
    /**
     * Written only by the full-expand branch of configure. In the normal layout they keep their
     * earlier values, 0 at first, and configure uses its parameters instead.
     */
    public float screenHeight = 0.0f;
    public float screenWidth = 0.0f;
    /**
     * configure sets 0.85 when previewMode is 2, and 0.78 otherwise.
     */
    public float previewScale = 0.78f;
    public float circleRadius = 0.0f;
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    /**
     * Fraction of the screen height where the circle centre sits: 0.54 in full expand and 0.37
     * otherwise.
     */
    public float centerRatio;
    public float blurCenterX;
    public float blurCenterY;
    public float textureTop;
    public float failTipsY;
    public float actionTipsY;
    public float finishTipsY;
    public float countDownTipsY;
    public float colorTipsY;
    /**
     * aX, aY and bX, bY are the top-left and bottom-right corners of the texture, as fractions of
     * the screen size passed to configure.
     */
    public float aX;
    public float aY;
    public float bX;
    public float bY;
    public float aXPreview;
    public float aYPreview;
    public float bXPreview;
    public float bYPreview;
    public float textureWidth;
    public float textureHeight;
    public float previewTextureWidth;
    public float previewTextureHeight;
    public float imageY;
    public float imageAdjustSize;
    public float verticalY;
    public float verticalWidth;
    public float verticalHeight;
    public boolean isCustomAdjusted = false;
    public DetectThread transform;
    public DetectThread transformPreview;
    public float wbLeft;
    public float wbRight;

    /**
     * In debug mode this returns failTipsY. Otherwise it returns the midpoint of textureTop and
     * heightOverlap, so 400 and 100 give 250.
     */
    public float getTipsY(int heightOverlap) {
        if (DebugFlags.enabled) {
            return this.failTipsY;
        } else {
            return (this.textureTop + heightOverlap) / 2.0f;
        }
    }

    @Override
    public String toString() {
        return "CoordinateManager{previewScale=" + this.previewScale + ", u_circle_redius=" + this.circleRadius + ", u_center_x=" + this.centerX + ", u_center_y=" + this.centerY + ", u_blur_center_x=" + this.blurCenterX + ", u_blur_center_y=" + this.blurCenterY + ", textureTop=" + this.textureTop + ", failTipsY=" + this.failTipsY + ", actionTipsY=" + this.actionTipsY + ", finishTipsY=" + this.finishTipsY + ", countDownTipsY=" + this.countDownTipsY + ", colorTipsY=" + this.colorTipsY + ", aX=" + this.aX + ", aY=" + this.aY + ", bX=" + this.bX + ", bY=" + this.bY + ", aX_preview=" + this.aXPreview + ", aY_preview=" + this.aYPreview + ", bX_preview=" + this.bXPreview + ", bY_preview=" + this.bYPreview + ", textureWidth=" + this.textureWidth + ", textureHeight=" + this.textureHeight + ", previewTextureWidth=" + this.previewTextureWidth + ", previewTextureHeight=" + this.previewTextureHeight + ", imageY=" + this.imageY + ", imageAdjustSize=" + this.imageAdjustSize + ", verticalY=" + this.verticalY + ", verticalWidth=" + this.verticalWidth + ", verticalHeight=" + this.verticalHeight + ", isCustomAdjusted=" + this.isCustomAdjusted + ", transform=" + this.transform + ", transformPreview=" + this.transformPreview + ", wbLeft=" + this.wbLeft + ", wbRight=" + this.wbRight + "}";
    }

    /**
     * Overwrites the imageY set by configure. With radius 300, off is 96. textureTop 500 and
     * padding 100 give gap 400, and heightOverlap 60 makes the minimum 60, so imageY = 100 + (400
     * - 60) / 2 = 270. If gap does not exceed the minimum, the image stays at padding.
     */
    public float computeImageY(int padding, int heightOverlap) {
        float off = this.circleRadius * 2.0f * 0.16f;
        float gap = (int) (this.textureTop - padding);
        if (gap <= Math.min(heightOverlap, off)) {
            this.imageY = padding;
        } else {
            this.imageY = padding + ((gap - Math.min(heightOverlap, off)) / 2.0f);
        }
        return this.imageY;
    }

    /**
     * Computed from the current fields, not the stored actionTipsY. Because textureTop is centerY
     * minus the radius, both non-debug branches start at the circle's bottom edge, and the normal
     * one adds 36 dp.
     */
    public float getActionTipsY() {
        if (DebugFlags.enabled) {
            return this.textureTop - DisplayUtils.dp2px(this.context, 24.0f);
        }
        if (AgreementPrefs.getInstance(this.context).expandPreview) {
            float actionTipsY1 = this.centerY + this.circleRadius;
            return actionTipsY1;
        }
        return this.textureTop + (this.circleRadius * 2.0f) + DisplayUtils.dp2px(this.context, 36.0f);
    }

    /**
     * The argument order is width, height, then preview height before preview width. Any zero size
     * leaves every field unchanged.
     */
    public void configure(Context context, int screenWidth, int screenHeight, int previewHeight, int previewWidth) {
        if (screenHeight == 0 || screenWidth == 0 || previewHeight == 0 || previewWidth == 0) {
            return;
        }
        this.context = context;
        boolean isFullExpand = false;
        boolean isExpandState = ExpandStateHolder.getInstance().state == ExpandState.FULL_EXPAND;
        if (AgreementPrefs.getInstance(this.context).expandPreview || isExpandState) {
            isFullExpand = true;
        }
        this.centerRatio = isFullExpand ? 0.54f : 0.37f;
        if (isFullExpand) {
            this.screenHeight = screenHeight;
            // Full expand keeps the screen height and derives a width from the preview aspect:
            // height 2000 with preview 480 by 640 gives 1500.
            this.screenWidth = this.screenHeight * ((previewHeight * 1.0f) / previewWidth);
        }
        this.isCustomAdjusted = false;
        if (!isFullExpand) {
            // Wide screens (width/height over 0.75) use 65% of the width as the diameter, and
            // others use 85%. A 1080 by 1920 screen has ratio 0.5625, so radius = 0.85 × 1080 / 2
            // = 459, and the centre lands at 540, 710.4.
            this.circleRadius = (((screenWidth * 1.0f) / screenHeight > 0.75d ? 0.65f * screenWidth : 0.85f * screenWidth) / 2.0f);
            this.centerX = screenWidth / 2.0f;
            this.centerY = screenHeight * this.centerRatio;
        } else {
            this.circleRadius = (this.screenHeight * 0.6f) / 2.0f;
            this.centerX = this.screenWidth / 2.0f;
            this.centerY = this.screenHeight * this.centerRatio;
        }
        // Top edge of the circle: 710.4 - 459 = 251.4 in the example.
        this.textureTop = this.centerY - this.circleRadius;
        float mPreviewAspectRatio = (float) (previewHeight / (previewWidth * 1.0d));
        int outTextureSize = Math.round(this.circleRadius * 2.0f);
        // The texture spans the diameter along one side and follows the preview aspect on the
        // other. With preview 480 by 640, the example gets 918 by 689.
        if (!isFullExpand) {
            this.textureWidth = outTextureSize;
            this.textureHeight = Math.round(this.textureWidth * mPreviewAspectRatio);
        } else {
            this.textureHeight = outTextureSize;
            this.textureWidth = Math.round(this.textureHeight * mPreviewAspectRatio);
        }
        this.previewScale = AgreementPrefs.getInstance(this.context).previewMode == 2 ? 0.85f : 0.78f;
        this.previewTextureWidth = Math.round(this.textureWidth * this.previewScale);
        this.previewTextureHeight = Math.round(this.textureHeight * this.previewScale);
        // Integer division truncates the margin to whole pixels: (1080 - 918) / 2 = 81, so aX =
        // 0.075, and bX mirrors it. These use the configure parameters even in full expand.
        this.aX = ((screenWidth - ((int) this.textureWidth)) / 2) / (float) screenWidth;
        // Centres the texture on the circle centre, rounded to a pixel: round(710.4 - 344.5) =
        // 366, so aY ≈ 0.19.
        this.aY = Math.round((this.centerRatio * screenHeight) - (this.textureHeight / 2.0f)) / (float) screenHeight;
        this.bX = 1.0f - this.aX;
        this.bY = this.aY + (this.textureHeight / screenHeight);
        this.aXPreview = ((screenWidth - ((int) this.previewTextureWidth)) / 2) / (float) screenWidth;
        // The normal layout moves the preview down by 2% of the screen height.
        float factor = isFullExpand ? this.centerRatio : this.centerRatio + 0.02f;
        this.aYPreview = Math.round((screenHeight * factor) - (this.previewTextureHeight / 2.0f)) / (float) screenHeight;
        this.bXPreview = 1.0f - this.aXPreview;
        this.bYPreview = this.aYPreview + (this.previewTextureHeight / screenHeight);
        this.imageY = this.textureTop * 0.3f;
        int imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.action_animation_image_size);
        int headerMode = AgreementPrefs.getInstance(this.context).headerMode;
        int headerHeightPx = DisplayUtils.dp2px(this.context, 56.0f);
        int footerHeightPx = DisplayUtils.dp2px(this.context, 36.0f);
        if (headerMode == 1 || headerMode == 2) {
            // Header modes 1 and 2 centre the image between a 56 dp header and the texture top.
            // When that space is negative, the image is instead sized at 1.1 times the space below
            // 36 dp, and isCustomAdjusted records the change.
            float availableHeight = (this.textureTop - headerHeightPx) - imageSize;
            if (availableHeight / 2.0f >= 0.0f) {
                this.imageAdjustSize = imageSize;
                this.imageY = headerHeightPx + (availableHeight / 2.0f);
            } else {
                float imageSize2 = (this.textureTop - footerHeightPx) * 1.1f;
                this.imageAdjustSize = imageSize2;
                this.imageY = footerHeightPx + (imageSize2 * 0.05f);
                this.isCustomAdjusted = true;
            }
        } else {
            // Other modes put the image two thirds of the way down the space above the texture:
            // textureTop 251.4 and a 200 px image give 34.3.
            this.imageY = ((this.textureTop - imageSize) * 2.0f) / 3.0f;
            this.imageAdjustSize = imageSize;
        }
        if (this.imageY < 0.0f) {
            this.imageY = 0.0f;
        }
        float finishY;
        // Debug mode puts the countdown and failure tips below the centre, by half the width or,
        // in full expand, a third of the height. Action tips go 22 dp lower.
        if (DebugFlags.enabled) {
            double centerOffset;
            double halfFactor;
            double divisor;
            if (!isFullExpand) {
                centerOffset = this.centerY;
                halfFactor = screenWidth;
                divisor = 2.0d;
            } else {
                centerOffset = this.centerY;
                halfFactor = screenHeight;
                divisor = 3.0d;
            }
            this.countDownTipsY = (float) (centerOffset + (halfFactor / divisor));
            this.actionTipsY = this.countDownTipsY + DisplayUtils.dp2px(this.context, 22.0f);
            this.failTipsY = this.countDownTipsY;
            finishY = this.centerY;
        } else {
            // tipsBase is halfway between the circle centre and its top. Action tips go 24 dp
            // above it, scaled by 1.03 or 1.08, and the countdown sits 16 or 24 dp above them.
            float tipsBase = this.centerY - (this.circleRadius / 2.0f);
            if (isFullExpand) {
                this.actionTipsY = (tipsBase - DisplayUtils.dp2px(this.context, 24.0f)) * 1.03f;
                this.countDownTipsY = this.actionTipsY - DisplayUtils.dp2px(this.context, 16);
                finishY = this.centerY - DisplayUtils.dp2px(this.context, 20);
            } else {
                this.actionTipsY = (tipsBase - DisplayUtils.dp2px(this.context, 24.0f)) * 1.08f;
                this.countDownTipsY = this.actionTipsY - DisplayUtils.dp2px(this.context, 24.0f);
                finishY = this.centerY;
            }
        }
        this.finishTipsY = finishY;
        this.colorTipsY = 0.3f * this.textureTop;
        this.verticalWidth = this.circleRadius * 1.1f;
        this.verticalHeight = (this.verticalWidth / 1.4615384f);
        int space = DisplayUtils.dp2px(this.context, 6.0f);
        int tipsHeight = this.context.getResources().getDimensionPixelSize(R.dimen.face_liveness_home_device_vertical_remind_size);
        if (DebugFlags.enabled) {
            this.verticalY = this.centerY - (this.verticalHeight / 2.0f);
        } else {
            // Outside debug mode, the device graphic is raised by half the reminder text height
            // plus half a 6 dp gap.
            this.verticalY = (this.centerY - (this.verticalHeight / 2.0f)) - (tipsHeight / 2.0f) - (space / 2.0f);
        }
        this.transform = new DetectThread(this.aX, this.aY, this.bX, this.bY);
        this.transformPreview = new DetectThread(this.aXPreview, this.aYPreview, this.bXPreview, this.bYPreview);
        this.blurCenterX = this.textureWidth / 2.0f;
        this.blurCenterY = (this.textureHeight / 2.0f) * 1.08f;
        float blurMax = this.blurCenterY - this.circleRadius;
        float shrink = (1.0f - this.previewScale) * this.textureHeight;
        // In the example with previewScale 0.78, blurCenterY is 372.06, so blurMax is -86.94,
        // shrink is 151.58 and previewTextureHeight is 537. That gives wbRight ≈ 1.30 and, from
        // that unclamped value, wbLeft ≈ -0.41, and the clamps below turn them into 1 and 0.
        this.wbRight = 1.0f - (blurMax - (shrink / 2.0f)) / this.previewTextureHeight;
        this.wbLeft = this.wbRight - ((this.circleRadius * 2.0f) / this.previewTextureHeight);
        if (this.wbRight > 1.0f) {
            this.wbRight = 1.0f;
        }
        if (this.wbLeft < 0.0f) {
            this.wbLeft = 0.0f;
        }
    }
}
