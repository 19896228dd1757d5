/*
 * Tracks the vertical position of a pull gesture and derives thresholds from it. Touch input
 * arrives through onPress, onMove and onRelease, which record the press point and per-move offsets
 * damped by resistance. Positions change only through setCurrentPos, which keeps the previous
 * value in lastPos so the is-checks can compare the last and current positions. setViewHeight,
 * setRatio and setPullHeight keep pullHeight and ratio in step.
 */
package wj;

import android.graphics.PointF;

public class PtrSlider {
    public static final int POS_START = 0;
    public float offsetX;
    public float offsetY;
    public int pullHeight = 0;
    public float ratio;
    public float resistance;
    public int viewHeight;
    public int currentPos;
    public int lastPos;
    public boolean touching;
    public int customTarget;
    public int refreshPos;
    public final PointF downPos;
    public int pressPos;

    public PtrSlider() {
        this.ratio = 1.2F;
        this.resistance = 1.7F;
        this.currentPos = POS_START;
        this.lastPos = POS_START;
        this.pressPos = POS_START;
        this.touching = false;
        this.customTarget = -1;
        this.refreshPos = POS_START;
        this.downPos = new PointF();
    }

    public void updatePullHeight() {
        // With the default ratio 1.2 and viewHeight 100, pullHeight is 120; the cast truncates, so
        // viewHeight 101 gives 121.2 and then 121.
        this.pullHeight = (int) (this.ratio * (float) this.viewHeight);
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public float getResistance() {
        return this.resistance;
    }

    public void onPosChange(int current, int last) {
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
        this.updatePullHeight();
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public void setCustomTarget(int point) {
        this.customTarget = point;
    }

    public int getCurrentPos() {
        return this.currentPos;
    }

    public int getLastPos() {
        return this.lastPos;
    }

    public void setPullHeight(int pullHeight) {
        // The ratio is derived back from the pixel value, so viewHeight must be set first and be
        // non-zero. With viewHeight 100, a pullHeight of 60 gives ratio 0.6, while viewHeight 0
        // makes the float division yield infinity or NaN.
        this.ratio = ((float) pullHeight * 1.0F) / (float) this.viewHeight;
        this.pullHeight = pullHeight;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        this.pullHeight = (int) ((float) this.viewHeight * ratio);
    }

    public float getRatio() {
        return this.ratio;
    }

    public void copyFrom(PtrSlider ptrIndicator) {
        // Only positions and viewHeight are copied; ratio, resistance, touch state and pullHeight
        // keep their own values, and pullHeight is not recomputed.
        this.currentPos = ptrIndicator.currentPos;
        this.lastPos = ptrIndicator.lastPos;
        this.viewHeight = ptrIndicator.viewHeight;

    }

    public boolean isOverTarget() {
        return this.currentPos > this.getTargetPos();
    }

    public boolean isLeftStart() {
        // True only on the update that brings the position back to 0 from a non-zero value,
        // because lastPos holds the value before the latest setCurrentPos.
        return this.lastPos != 0 && this.isAtStart();
    }

    public boolean isAtStart() {
        return this.currentPos == 0;
    }

    public boolean isAtRefreshPos() {
        return this.currentPos >= this.refreshPos;
    }

    public boolean isCrossingPullHeight() {
        // True for one update only: with pullHeight 120, moving from 100 to 130 returns true, but
        // the next move from 130 to 140 returns false because lastPos is no longer below the
        // threshold.
        return this.lastPos < this.getPullHeight() && this.currentPos >= this.getPullHeight();
    }

    public boolean isCrossingViewHeight() {
        return this.lastPos < this.viewHeight && this.currentPos >= this.viewHeight;
    }

    public boolean isAtStartAndPulled() {
        return this.lastPos == 0 && this.hasPulled();
    }

    public boolean hasPulled() {
        return this.currentPos > 0;
    }

    public void onPress(float x, float y) {
        this.touching = true;
        this.pressPos = this.currentPos;
        this.downPos.set(x, y);
    }

    public final void onMove(float x, float y) {
        // Offsets are measured from the previous touch point, not the original press, because
        // downPos is overwritten after each move.
        float offsetX = x - this.downPos.x;
        float offsetY = y - this.downPos.y;
        this.updateOffset(x, y, offsetX, offsetY);
        this.downPos.set(x, y);
    }

    public void updateOffset(float x, float y, float offsetX, float offsetY) {
        // Only the vertical step is damped. With the default resistance 1.7, a 17 px drag gives
        // offsetY 10, while offsetX keeps the full step.
        this.setOffset(offsetX, offsetY / this.resistance);
    }

    public void onRelease() {
        this.touching = false;
    }

    public boolean isTouching() {
        return this.touching;
    }

    public boolean isMoved() {
        return this.currentPos != this.pressPos;
    }

    public boolean isAtPullHeight() {
        return this.currentPos >= this.getPullHeight();
    }

    public int getPullHeight() {
        return this.pullHeight;
    }

    public boolean isNegativeTarget(int target) {
        return target < 0;
    }

    public boolean isAtPos(int pos) {
        return this.currentPos == pos;
    }

    public int getTargetPos() {
        // A negative customTarget, such as the default -1, falls back to viewHeight.
        return this.customTarget < 0 ? this.viewHeight : this.customTarget;
    }

    public float getCurrentPercent() {
        return this.viewHeight == 0 ? 0.0F : (float) this.currentPos * 1.0F / (float) this.viewHeight;
    }

    public void setRefreshPos() {
        this.refreshPos = this.currentPos;
    }

    public float getLastPercent() {
        return this.viewHeight == 0 ? 0.0F : (float) this.lastPos * 1.0F / (float) this.viewHeight;
    }

    public final void setCurrentPos(int posY) {
        // lastPos must be set before currentPos so that onPosChange and the crossing checks see
        // the previous value. onPosChange is empty here and can be overridden.
        this.lastPos = this.currentPos;
        this.currentPos = posY;
        this.onPosChange(posY, this.lastPos);
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }
}
