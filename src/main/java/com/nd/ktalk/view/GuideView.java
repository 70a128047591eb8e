/*
 * Horizontally paged ViewGroup. Each child is measured to the full size of the view, and the
 * children are laid side by side, so page n starts at scrollX n * width. Dragging scrolls the
 * content. On release, a fling faster than 600 px/s moves one page, and anything slower snaps to
 * the nearest page, animated by the Scroller through computeScroll. onInterceptTouchEvent takes a
 * gesture away from the children only when it is mainly horizontal. After each snap the listener
 * receives the page index.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class GuideView extends ViewGroup {

    /**
     * The literal 1, used in the touch methods, is the only other state. It marks a gesture this
     * view has taken over.
     */
    private static final int TOUCH_STATE_REST = 0;

    // The current screen index.
    private int currentScreen;

    // The index of the initial screen.
    private int initialScreen = 0;

    // Animates snapping to a screen.
    private Scroller scroller;

    /**
     * Obtained on the first touch event of a gesture, then recycled and nulled on up or cancel, so
     * each gesture starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;

    // TouchState of listening in touch event.
    // Touch状态
    private int touchState = TOUCH_STATE_REST;

    // The last X axis position.
    private float lastX;

    /**
     * Read only in onInterceptTouchEvent to measure vertical travel.
     */
    private float lastY;

    // 宽度
    private int pageWidth = 480;

    // 高度
    private int pageHeight = 800;

    /**
     * Notified from snapToScreen even when the view is already on the target page.
     */
    private IntValueListener screenListener;

    private Context context;

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initScroller();
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(context);
        currentScreen = initialScreen;
    }

    /**
     * Set our current screen based on scroll position of View our its scroll
     * status.
     */
    public void snapToNearestScreen() {
        // Rounds to the nearest page of the view's width. For example, a 480 px wide view at
        // scrollX 700 gives (700 + 240) / 480 = 1.
        int screen = (getScrollX() + (getWidth() / 2)) / getWidth();
        snapToScreen(screen);
    }

    public void snapToScreen(int whichScreen) {

        // Clamps the index to the children. With 3 children, 5 becomes 2 and -1 becomes 0. With no
        // children the result is 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (whichScreen * getWidth())) {
            final int delta = whichScreen * getWidth() - getScrollX();

            // The duration is 2 ms per pixel, so a one-page move of 480 px takes 960 ms. A
            // negative delta scrolls toward earlier pages.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            currentScreen = whichScreen;
            invalidate();
        }
        if (screenListener != null) {
            screenListener.onValue(currentScreen);
        }

    }

    @Override
    public void computeScroll() {
        // Called during drawing. While the scroller runs, it moves the view and requests another
        // frame, which produces the animation.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    private boolean dragging;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The slop, in pixels, that a finger must travel on an axis before the gesture is
        // classified.
        int offsetx = 20;
        int offsety = 20;

        // Once a gesture is claimed, every later move is intercepted and goes to onTouchEvent.
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {

        case MotionEvent.ACTION_DOWN:
            dragging = false;
            lastX = x;
            lastY = y;
            // A touch that lands while a snap is still animating claims the gesture at once.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : 1;
            break;

        case MotionEvent.ACTION_MOVE:
            // Horizontal travel over 20 px claims the gesture. Vertical travel over 20 px leaves
            // it to the children and sets dragging, which freezes the decision. If both exceed 20,
            // the larger axis wins: dx 30 with dy 25 claims, and dx 25 with dy 30 does not.
            if (!dragging) {
                int dx = (int) Math.abs(lastX - x);
                int dy = (int) Math.abs(lastY - y);
                if (dx > offsetx) {
                    touchState = 1;
                }
                if (dy > offsety) {
                    touchState = TOUCH_STATE_REST;
                    dragging = true;
                }
                if (dx > offsetx && dy > offsety) {
                    if (dx > dy) {
                        touchState = 1;
                    } else {
                        touchState = TOUCH_STATE_REST;
                    }
                }
            }

            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = TOUCH_STATE_REST;
            break;
        }
        // Returns false even when the state has just become 1. The claim takes effect on the next
        // move, through the check above.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from x 0, each at its measured width. GONE children
        // are skipped and take no space.
        int childLeft = 0;
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Throws when either dimension is not EXACTLY, for example with wrap_content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can"
                    + "mCurScreen run at EXACTLY mode!");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        // The children are given the same width and height as the scrollLayout.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child gets the host's own specs, so every page is exactly the host's size.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

        }
        // Re-aligns the scroll to the current page after a size change. Page 2 at width 480 gives
        // scrollX 960.
        scrollTo(currentScreen * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        switch (action) {

        case MotionEvent.ACTION_DOWN:

            // Stopping the animation lets the finger drag from wherever it stopped.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            this.lastX = x;
            break;

        case MotionEvent.ACTION_MOVE:

            // A finger moving left gives a positive delta, which scrolls toward later pages. For
            // example, lastX 300 and x 280 give scrollBy(20).
            int deltaX = (int) (lastX - x);

            lastX = x;
            scrollBy(deltaX, 0);
            break;

        case MotionEvent.ACTION_UP:

            // Units of 1000 give pixels per second. A positive velocity means the finger moved
            // right, which leads back to the previous page.
            velocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) velocityTracker.getXVelocity();
            if (xVelocity > 600 && currentScreen > 0) {
                // Fling enough to move left
                snapToScreen(currentScreen - 1);
            } else if (xVelocity < -600 && currentScreen < getChildCount() - 1) {
                // Fling enough to move right
                snapToScreen(currentScreen + 1);
            } else {
                snapToNearestScreen();
            }

            velocityTracker.recycle();
            velocityTracker = null;
            touchState = TOUCH_STATE_REST;
            break;

        case MotionEvent.ACTION_CANCEL:
            velocityTracker.recycle();
            velocityTracker = null;
            touchState = TOUCH_STATE_REST;
            break;
        }
        // Returns true to keep receiving the rest of the gesture.
        return true;
    }

    public void setOnScreenShowingListener(IntValueListener listener) {
        this.screenListener = listener;
    }

    /**
     * Jumps without animation and without notifying the listener. Before layout the width is 0, so
     * the scroll stays at 0, but onMeasure later scrolls to the stored page.
     */
    public void setToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        currentScreen = whichScreen;
        scrollTo(whichScreen * getWidth(), 0);
    }
}
