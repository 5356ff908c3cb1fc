/*
 * Tracks the vertical position of a pull gesture and answers threshold questions about it. press
 * records the touch point and the position at press time. moveTo takes the finger delta from the
 * previous point and hands it to onMove, which divides the vertical part by resistance before
 * storing it. setCurrentPos shifts currentPos into lastPos, so the crossing checks compare the old
 * and new positions. offset is ratio times headerHeight and is recomputed by setHeaderHeight and
 * setRatio, while setFixedOffset sets it directly; subclasses can override onMove and
 * onPositionChanged.
 */
package com.lorvidor.ptr.indicator;

import android.graphics.PointF;

public class PtrIndicator {
    private int pressPos = 0;
    private int lastPos = 0;
    private float ratio = 1.2f;
    private int currentPos = 0;
    private PointF touchPoint;
    private int headerHeight;
    private float resistance;
    private float moveDeltaX;
    private float moveDeltaY;
    private boolean pressed;
    private int customHeight;
    private int refreshPos;
    /**
     * Pull distance that isOverHeader and hasJustCrossedHeader test against, read through
     * getOffset so subclasses can change it.
     */
    protected int offset;

    public PtrIndicator() {
        offset = 0;
        touchPoint = new PointF();
        currentPos = 0;
        lastPos = 0;
        pressPos = 0;
        ratio = 1.2f;
        // With resistance 1.7, a 34-pixel vertical finger move is stored as a delta of 20.
        resistance = 1.7f;
        pressed = false;
        // -1 means no custom height, so getRefreshHeight falls back to headerHeight.
        customHeight = -1;
        refreshPos = 0;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void press(float x, float y) {
        pressed = true;
        // Snapshot of the position at press time, which hasPosChanged compares against.
        pressPos = currentPos;
        touchPoint.set(x, y);
    }

    protected void onMove(float x, float y, float deltaX, float deltaY) {
        // Only the vertical delta is damped; the horizontal delta is stored unchanged.
        setMoveDelta(deltaX, deltaY / resistance);
    }

    public void setFixedOffset(int fixedOffset) {
        // Derives ratio from a fixed offset. Height 100 with fixedOffset 150 gives 1.5. A
        // later setHeaderHeight recomputes offset from this ratio. A zero header height makes ratio
        // non-finite rather than throwing.
        ratio = (float) fixedOffset / headerHeight;
        offset = fixedOffset;
    }

    protected void onPositionChanged(int currentPos, int lastPos) {
    }

    public void copyFrom(PtrIndicator ptrSlider) {
        currentPos = ptrSlider.currentPos;
        lastPos = ptrSlider.lastPos;
        // Copies only the positions and the header height; press state, ratio, offset and
        // resistance keep their own values.
        headerHeight = ptrSlider.headerHeight;
    }

    public boolean isPressed() {
        return pressed;
    }

    public float getResistance() {
        return resistance;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The cast truncates toward zero, so height 83 with ratio 1.2 gives an offset of 99.
        this.offset = (int) (headerHeight * ratio);
    }

    public final void moveTo(float x, float y) {
        // Deltas are measured from the previous moveTo or press point, not from the press origin,
        // because touchPoint is overwritten after each move.
        float deltaX = x - touchPoint.x;
        float deltaY = y - touchPoint.y;
        onMove(x, y, deltaX, deltaY);
        // update last point
        touchPoint.set(x, y);
    }

    public final void setCurrentPos(int current) {
        // lastPos is taken before currentPos is replaced, so the crossing checks and
        // onPositionChanged see both the previous and the new value.
        lastPos = currentPos;
        currentPos = current;
        onPositionChanged(current, lastPos);
    }

    public void release() {
        pressed = false;
    }

    protected void setMoveDelta(float x, float y) {
        this.moveDeltaX = x;
        this.moveDeltaY = y;
    }


    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateOffset();
    }

    public void markRefreshPos() {
        refreshPos = currentPos;
    }

    public void setCustomHeight(int pixel) {
        customHeight = pixel;
    }

    public boolean isOverRefreshPos() {
        // refreshPos stays 0 until markRefreshPos is called, so before that every non-negative
        // position counts as over it.
        return currentPos >= refreshPos;
    }

    public boolean isAtPos(int pos) {
        return currentPos == pos;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isNegative(int value) {
        return value < 0;
    }

    public int getOffset() {
        return offset;
    }

    public float getMoveDeltaX() {
        return moveDeltaX;
    }

    public float getMoveDeltaY() {
        return moveDeltaY;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    protected void updateOffset() {
        offset = (int) (ratio * headerHeight);
    }

    public boolean isAboveStart() {
        return currentPos > 0;
    }

    public boolean isStartedFromTop() {
        // True on the update that leaves position 0.
        return lastPos == 0 && isAboveStart();
    }

    public boolean isBackToStart() {
        return lastPos != 0 && isAtStart();
    }

    public boolean isOverHeader() {
        return currentPos >= getOffset();
    }

    public boolean hasPosChanged() {
        return currentPos != pressPos;
    }

    public boolean isAtStart() {
        return currentPos == 0;
    }

    public boolean hasJustCrossedHeader() {
        // True only on the update that moves from below offset to at or above it: with offset 120,
        // going from 110 to 125 gives true, but a next move from 125 to 130 gives false.
        return lastPos < getOffset() && currentPos >= getOffset();
    }

    public boolean isCrossedHeader() {
        // Same crossing test as hasJustCrossedHeader, but against headerHeight instead of offset.
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean isOverRefreshHeight() {
        // Strictly greater, so a position equal to the refresh height returns false.
        return currentPos > getRefreshHeight();
    }

    // a non-negative custom height overrides the header height
    public int getRefreshHeight() {
        return customHeight >= 0 ? customHeight : headerHeight;
    }

}
