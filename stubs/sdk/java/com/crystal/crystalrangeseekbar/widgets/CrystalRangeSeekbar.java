// Stand-in for crystalrangeseekbar (com.crystal:crystalrangeseekbar, not served by the registry):
// not the real library. A small working range bar: a track between a minimum and a maximum
// value, with two thumbs the user drags to pick the selected range (whole numbers). Moving a
// thumb tells OnRangeSeekbarChangeListener; letting it go tells OnRangeSeekbarFinalValueListener.
// The layout may set the range with the attributes min_value, max_value, min_start_value and
// max_start_value (read by name, so they must be declared as attrs in the app's resources);
// without them the range is 0 to 100, all selected.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {

    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private float minValue = 0;
    private float maxValue = 100;
    private float selectedMin = 0;
    private float selectedMax = 100;

    private final float thumbRadius;
    private final float barHeight;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pressedThumb = NONE;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        // The bar, range and thumb colours are fixed here, while the real widget lets the layout
        // choose them through its own attributes.
        barPaint.setColor(Color.GRAY);
        rangePaint.setColor(Color.BLACK);
        thumbPaint.setColor(Color.BLACK);
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    /**
     * Only these four attributes are read here; any other attribute the real widget accepts in the
     * layout, such as steps, a gap or colours, is ignored by this stub.
     */
    private void readAttributes(AttributeSet attrs) {
        Float minStart = null;
        Float maxStart = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("min_value".equals(name)) {
                minValue = number(attrs.getAttributeValue(i), minValue);
            } else if ("max_value".equals(name)) {
                maxValue = number(attrs.getAttributeValue(i), maxValue);
            } else if ("min_start_value".equals(name)) {
                minStart = number(attrs.getAttributeValue(i), minValue);
            } else if ("max_start_value".equals(name)) {
                maxStart = number(attrs.getAttributeValue(i), maxValue);
            }
        }
        if (maxValue < minValue) {
            float swap = maxValue;
            maxValue = minValue;
            minValue = swap;
        }
        selectedMin = clamp(minStart != null ? minStart : minValue);
        selectedMax = clamp(maxStart != null ? maxStart : maxValue);
        if (selectedMax < selectedMin) {
            selectedMax = selectedMin;
        }
    }

    private static float number(String text, float fallback) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float width() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float valueToX(float value) {
        float span = maxValue - minValue;
        return left() + (span == 0 ? 0 : (value - minValue) / span * width());
    }

    private float xToValue(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - left()) / width()));
        return Math.round(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawRect(left(), cy - barHeight / 2, left() + width(), cy + barHeight / 2, barPaint);
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawRect(minX, cy - barHeight / 2, maxX, cy + barHeight / 2, rangePaint);
        canvas.drawCircle(minX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                // On a tie the thumb on the side of the touch is taken, so two thumbs at one
                // end can still be pulled apart.
                if (toMin < toMax || (toMin == toMax && x < valueToX(selectedMin))) {
                    pressedThumb = MIN_THUMB;
                } else {
                    pressedThumb = MAX_THUMB;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NONE) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != NONE) {
                    moveThumb(x);
                    pressedThumb = NONE;
                    setPressed(false);
                    if (finalValueListener != null) {
                        finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NONE;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
