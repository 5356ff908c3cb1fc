/*
 * Lays out a header directly above the content and moves both down by the indicator's current
 * position, so a pull uncovers the header from the top. dispatchTouchEvent turns vertical moves
 * into position changes once the handler allows a pull, and it cancels the children's own gesture
 * at that point. On release, onRelease either starts a refresh and holds the position at the
 * header height, or springs back to 0. Every position change goes through setPos, which reports
 * threshold crossings to onPullStateChanged and requests a new layout.
 */
package com.lorvidor.ptr.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvidor.ptr.indicator.PtrIndicator;

/**
 * Pull to refresh: a pull down on the content (its first child) reveals the header; released past
 * the header's height it starts a refresh through the PtrHandler and holds the header open until
 * refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {
    /**
     * The first child that is not the header, chosen in onFinishInflate. It stays null when the
     * layout is built without inflation; touches then pass straight through.
     */
    private View content;
    private View header;
    private PtrHandler ptrHandler;
    /**
     * Holds the current position, which is how many pixels the content is pushed down, and the
     * header height taken in onMeasure.
     */
    private final PtrIndicator indicator = new PtrIndicator();
    /**
     * Set only in onRelease and cleared only by refreshComplete.
     */
    private boolean refreshing;
    /**
     * True once this layout has taken over a gesture and sent the children a cancel.
     */
    private boolean dragging;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * setPos(0) reports a crossing only when the position was at or past the header height. The
     * following onStateChanged(false) then reports again with refreshing already false, so the
     * header always gets a final callback, possibly twice.
     */
    public void refreshComplete() {
        refreshing = false;
        setPos(0);
        onStateChanged(false);
    }

    /**
     * When called from a subclass constructor, the header becomes child 0, ahead of any inflated
     * children.
     */
    protected void setHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header);
    }

    /**
     * Told when the pull crosses the header's height or a refresh starts or ends.
     */
    protected void onPullStateChanged(boolean overHeader, boolean refreshing) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipping the header means the first inflated child becomes the content, whatever its
        // index.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                content = getChildAt(i);
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (header != null) {
            // The header gets the full inner width and its natural height, and that height becomes
            // the refresh threshold. The content is forced to fill the inner box exactly.
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            indicator.setHeaderHeight(header.getMeasuredHeight());
        }
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: header 100 px and pos 40 put the header top at paddingTop - 60 and the content
        // top at paddingTop + 40, so the bottom 40 px of the header show.
        int pos = indicator.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (header != null) {
            int headerTop = top + pos - header.getMeasuredHeight();
            header.layout(left, headerTop, left + header.getMeasuredWidth(), headerTop + header.getMeasuredHeight());
        }
        if (content != null) {
            content.layout(left, top + pos, left + content.getMeasuredWidth(), top + pos + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When disabled, or when there is no content or no header, the layout behaves as a plain
        // ViewGroup.
        if (!isEnabled() || content == null || header == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN always reaches the children, so clicks and their own scrolling can still
                // start there.
                indicator.press(e.getX(), e.getY());
                dragging = false;
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                indicator.moveTo(e.getX(), e.getY());
                float dy = indicator.getMoveDeltaY();
                boolean down = dy > 0;
                boolean shown = indicator.getCurrentPos() > 0;
                // A new downward pull starts only when a handler exists and agrees; with no
                // handler the layout never pulls.
                if (down && !shown && (ptrHandler == null || !ptrHandler.checkCanDoRefresh(this, content, header))) {
                    return super.dispatchTouchEvent(e);
                }
                // Once the header is showing, upward moves are also taken here so the header
                // closes before the content scrolls.
                if (down || shown) {
                    if (!dragging) {
                        dragging = true;
                        // The first time the layout takes over a gesture, the children get a copy
                        // of the event turned into CANCEL, so they drop their press or scroll. The
                        // copy is recycled after use.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Clamped at 0: pos 30 with dy -50 gives 0, not -20.
                    setPos(Math.max(0, indicator.getCurrentPos() + (int) dy));
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.release();
                // The release is handled here when the layout was dragging, or when the header is
                // still open (for example during a refresh). In the second case the children also
                // get the UP first, so a tap on the content still completes.
                if (dragging || indicator.getCurrentPos() > 0) {
                    if (!dragging) {
                        super.dispatchTouchEvent(e);
                    }
                    dragging = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void onRelease() {
        int headerHeight = header.getMeasuredHeight();
        // A refresh starts only when none is running, the pull reached the header height, and that
        // height is non-zero. Example with header 100: a release at 120 sets pos to 100, marks
        // refreshing, reports it, then calls onRefreshBegin. A release at 70 goes back to 0.
        if (!refreshing && indicator.getCurrentPos() >= headerHeight && headerHeight > 0) {
            refreshing = true;
            setPos(headerHeight);
            onStateChanged(true);
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        } else {
            // During a refresh, a release snaps back to the header height instead of closing the
            // header.
            setPos(refreshing ? headerHeight : 0);
        }
    }

    private void setPos(int pos) {
        // Reports only when the position crosses the header height, in either direction. Moving
        // from 120 to 100 stays over, so nothing is reported.
        boolean wasOver = header != null && indicator.getCurrentPos() >= header.getMeasuredHeight();
        indicator.setCurrentPos(pos);
        boolean over = header != null && pos >= header.getMeasuredHeight();
        if (over != wasOver) {
            onStateChanged(over);
        }
        requestLayout();
    }

    /**
     * Always passes the current refreshing flag along with over.
     */
    private void onStateChanged(boolean over) {
        onPullStateChanged(over, refreshing);
    }
}
