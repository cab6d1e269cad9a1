package app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Subtitle timeline of the subtitle dialog, shown only while a subtitle is selected: the entries
 * (one per subtitle line, kept in time order) stacked vertically, the line at the played time
 * centred and highlighted. scrollToTime follows playback. The user can drag or fling the list;
 * while it rests off the played line (seeking) a tap hands the centred line's time to the touch
 * listener, and after SEEK_TIMEOUT_MS the list returns to the played line. Any other click is
 * passed to touchCallback.
 */
public class ExpandableView extends View {
    /** How long the list stays where the user left it before it returns to the played line. */
    private static final long SEEK_TIMEOUT_MS = 4000L;
    private static final long SCROLL_ANIMATION_MS = 300L;

    @Nullable
    private Callback touchCallback;
    @Nullable
    private TimeListener touchLister;

    private final List<Entry> entries = new ArrayList<>();
    /** The laid-out text of each entry, in the order of entries; rebuilt by measureEntries. */
    private final List<StaticLayout> layouts = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final float lineGap;
    @Nullable
    private ValueAnimator animator;
    private boolean isDragging;
    private boolean isFlinging;
    private boolean isSeeking;
    /** Distance from the top of the first entry to the view's centre line. */
    private float scrollOffset;
    /** The entry at the played time. */
    private int currentIndex;

    /** Ends seeking and brings the played line back to the centre. */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            isSeeking = false;
            smoothScrollTo(currentIndex);
        }
    };

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        lineGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        guidePaint.setColor(Color.LTGRAY);
        guidePaint.setTextSize(textPaint.getTextSize() * 0.8f);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // A touch stops any scroll in progress and the pending return to the played line.
                if (animator != null && animator.isRunning()) animator.cancel();
                scroller.forceFinished(true);
                isFlinging = false;
                removeCallbacks(scrollRunnable);
                return true;
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                if (entries.isEmpty()) return false;
                isDragging = true;
                isSeeking = true;
                scrollOffset = Math.max(0f, Math.min(scrollOffset + distanceY, offsetOf(entries.size() - 1)));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                if (entries.isEmpty()) return false;
                isFlinging = true;
                isSeeking = true;
                scroller.fling(0, (int) scrollOffset, 0, (int) -velocityY, 0, 0, 0, (int) offsetOf(entries.size() - 1));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                // While seeking a tap picks the centred line; otherwise it is a click.
                if (isSeeking && touchLister != null && !entries.isEmpty()) {
                    int index = centredIndex();
                    if (touchLister.onTimeSelected(entries.get(index).getTime())) {
                        removeCallbacks(scrollRunnable);
                        isSeeking = false;
                        currentIndex = index;
                        smoothScrollTo(index);
                    }
                    return true;
                }
                return performClick();
            }
        });
    }

    @Nullable
    public Callback getTouchCallback() {
        return touchCallback;
    }

    /** A view with a callback takes clicks; null stops them. */
    public void setTouchCallback(@Nullable Callback callback) {
        touchCallback = callback;
        setClickable(callback != null);
    }

    @Nullable
    public TimeListener getTouchLister() {
        return touchLister;
    }

    /** The listener that gets the time of a line the user picks while seeking. */
    public void setTouchLister(@Nullable TimeListener listener) {
        touchLister = listener;
    }

    /** The subtitle lines; after changing them call measureEntries. */
    @NonNull
    public List<Entry> getEntries() {
        return entries;
    }

    @Nullable
    public ValueAnimator getAnimator() {
        return animator;
    }

    @NonNull
    public OverScroller getScroller() {
        return scroller;
    }

    @NonNull
    public Runnable getScrollRunnable() {
        return scrollRunnable;
    }

    public boolean isDragging() { return isDragging; }
    public void setDragging(boolean dragging) { isDragging = dragging; }
    public boolean isFlinging() { return isFlinging; }
    public void setFlinging(boolean flinging) { isFlinging = flinging; }
    public boolean isSeeking() { return isSeeking; }
    public void setSeeking(boolean seeking) { isSeeking = seeking; }
    public float getScrollOffset() { return scrollOffset; }
    public void setScrollOffset(float offset) { scrollOffset = offset; }
    public int getCurrentIndex() { return currentIndex; }
    public void setCurrentIndex(int index) { currentIndex = index; }

    /**
     * Lays out each entry's text for the current width and centres the current entry. Before the
     * first layout pass there is no width; onSizeChanged calls this again then.
     */
    public void measureEntries() {
        layouts.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return;
        for (Entry entry : entries) {
            CharSequence text = entry.getText() == null ? "" : entry.getText();
            layouts.add(StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build());
        }
        scrollOffset = offsetOf(currentIndex);
    }

    /**
     * Moves the highlight to the last entry starting at or before timeMs (the first entry when
     * none does) and, unless the user is dragging, flinging or seeking, scrolls it to the centre.
     */
    public void scrollToTime(long timeMs) {
        if (entries.isEmpty()) return;
        int index = 0;
        for (int i = 0; i < entries.size() && entries.get(i).getTime() <= timeMs; i++) index = i;
        if (index == currentIndex) return;
        currentIndex = index;
        if (isDragging || isFlinging || isSeeking) {
            invalidate();
        } else {
            smoothScrollTo(index);
        }
    }

    /** The scroll offset that centres entry index: the entries above it plus half of its own. */
    private float offsetOf(int index) {
        float offset = 0f;
        for (int i = 0; i < index && i < layouts.size(); i++) {
            offset += layouts.get(i).getHeight() + lineGap;
        }
        if (index >= 0 && index < layouts.size()) offset += layouts.get(index).getHeight() / 2f;
        return offset;
    }

    /** The entry under the centre line. */
    private int centredIndex() {
        float bottom = 0f;
        for (int i = 0; i < layouts.size(); i++) {
            bottom += layouts.get(i).getHeight() + lineGap;
            if (scrollOffset < bottom) return i;
        }
        return Math.max(0, Math.min(layouts.size(), entries.size()) - 1);
    }

    private void smoothScrollTo(int index) {
        if (animator != null && animator.isRunning()) animator.cancel();
        ValueAnimator scroll = ValueAnimator.ofFloat(scrollOffset, offsetOf(index));
        scroll.setDuration(SCROLL_ANIMATION_MS);
        scroll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator = scroll;
        scroll.start();
    }

    /** After a drag or fling the centred line snaps to the centre; seeking then times out. */
    private void settle() {
        smoothScrollTo(centredIndex());
        removeCallbacks(scrollRunnable);
        postDelayed(scrollRunnable, SEEK_TIMEOUT_MS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the timeline asks for three lines.
        int lines = (int) Math.ceil(3 * (textPaint.getFontSpacing() + lineGap));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(lines + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) measureEntries();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float centre = getHeight() / 2f;
        float top = centre - scrollOffset;
        for (int i = 0; i < layouts.size(); i++) {
            StaticLayout layout = layouts.get(i);
            if (top + layout.getHeight() >= 0 && top <= getHeight()) {
                // The layouts draw with textPaint, so its colour picks the highlight.
                textPaint.setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                layout.draw(canvas);
                canvas.restore();
            }
            top += layout.getHeight() + lineGap;
        }
        if (isSeeking && !layouts.isEmpty()) {
            // The centre line and the time a tap would pick, as m:ss.
            canvas.drawLine(getPaddingLeft(), centre, getWidth() - getPaddingRight(), centre, guidePaint);
            long seconds = entries.get(centredIndex()).getTime() / 1000;
            canvas.drawText(String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60),
                    getPaddingLeft(), centre - guidePaint.descent(), guidePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isDragging = false;
            if (isSeeking && !isFlinging) settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        } else if (isFlinging) {
            isFlinging = false;
            settle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollRunnable);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (touchCallback != null) {
            touchCallback.invoke(this);
            return true;
        }
        return handled;
    }

    public interface Callback {
        void invoke(Object argument);
    }

    /** One subtitle line: its start time in ms and its text. Entries sort by time. */
    public interface Entry extends Comparable<Entry> {
        long getTime();

        @Nullable
        CharSequence getText();

        @Override
        default int compareTo(@NonNull Entry other) {
            return Long.compare(getTime(), other.getTime());
        }
    }

    /** Gets the start time (ms) of a line the user picked; true when it was taken. */
    public interface TimeListener {
        boolean onTimeSelected(long timeMs);
    }
}
