/*
 * Custom view that draws a full-circle rim and, over it, a bar arc in one of two modes. In
 * spinning mode the arc keeps rotating while its sweep grows and shrinks on a cosine ease, with a
 * short pause at each turn. In progress mode the bar advances toward targetProgress at spinSpeed
 * degrees per second. XML attributes set sizes, colors, speed and mode. onSizeChanged builds the
 * drawing rectangle and paints. onDraw moves the animation on by the uptime elapsed since
 * lastFrameTime and invalidates itself while anything is still moving. If the system animator
 * duration scale is zero, only the rim is drawn. Geometry, colors and progress are saved and
 * restored through WheelSavedState.
 */
package basic.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class ProgressWheel extends View {

    private static final String logTag = "ProgressWheel";

    /**
     * Minimum sweep added to currentSweep when drawing, so the spinning arc ranges from 16 up to
     * maxSweep (270) degrees.
     */
    private final int arcGrowth = 16;

    //Sizes (with defaults in DP)
    private int circleDiameter = 28;
    /**
     * These defaults are treated as dp only in the AttributeSet constructor, which converts them;
     * the one-argument constructor keeps them as raw pixel counts.
     */
    private int barWidth = 4;
    private int rimWidth = 4;

    /**
     * Milliseconds the sweep stays frozen at the start of each half cycle; rotation keeps
     * advancing meanwhile.
     */
    private final long pauseInterval = 200;
    private boolean animationsEnabled;

    //Colors (with defaults)
    private int barColor = 0xAA000000;
    private int rimColor = 0x00FFFFFF;

    //Paints
    private Paint barPaint = new Paint();

    private Paint rimPaint = new Paint();
    //Animation

    // The length of a full progress circle cycle, in milliseconds.
    private double cycleLength = 460;
    /**
     * Milliseconds into the current half cycle, wrapped back below cycleLength.
     */
    private double progressTime = 0;
    private float currentSweep = 0f;
    /**
     * Whether the current half cycle lengthens the arc (true) or shortens it.
     */
    private boolean growing = true;
    private long pauseElapsed = 0;

    private final int maxSweep = 270;

    //Drawing utilities
    private RectF circleBounds = new RectF();
    private boolean linear;
    private boolean fillWindow = false;

    // Current rotation while spinning, current progress angle otherwise
    private float baseRotation = 0;

    private float spinSpeed = 230;
    private boolean spinning = false;

    /**
     * Uptime of the last animation step; reset on becoming visible and on restore so that time
     * spent away isn't applied as one jump.
     */
    private long lastFrameTime = 0;

    //Progress - the bar will be rendered from 0 to targetProgress.
    private float targetProgress = 0;

    private WheelListener wheelListener;

    public ProgressWheel(Context context) {
        super(context);
        checkAnimationsEnabled();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ProgressWheel);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Converts the dp defaults to pixels before they serve as attribute fallbacks, e.g. 28 dp
        // at density 2.0 becomes 56 px.
        circleDiameter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleDiameter, metrics);
        barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWidth, metrics);
        rimWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rimWidth, metrics);

        circleDiameter = (int) typedArray.getDimension(R.styleable.ProgressWheel_circleDiameter, circleDiameter);
        fillWindow = typedArray.getBoolean(R.styleable.ProgressWheel_fillWindow, false);
        barWidth = (int) typedArray.getDimension(R.styleable.ProgressWheel_barWidth, barWidth);
        rimWidth = (int) typedArray.getDimension(R.styleable.ProgressWheel_rimWidth, rimWidth);
        // The attribute is in full turns per second, so the default is divided by 360 going in and
        // the result multiplied back: with no attribute it stays 230 degrees per second.
        spinSpeed = typedArray.getFloat(R.styleable.ProgressWheel_spinSpeed, spinSpeed / 360.0f) * 360;
        cycleLength = typedArray.getInt(R.styleable.ProgressWheel_barSpinCycleTime, (int) cycleLength);
        barColor = typedArray.getColor(R.styleable.ProgressWheel_barColor, barColor);
        rimColor = typedArray.getColor(R.styleable.ProgressWheel_rimColor, rimColor);
        linear = typedArray.getBoolean(R.styleable.ProgressWheel_linearProgress, false);
        // An indeterminate wheel starts spinning at once; stamping lastFrameTime keeps the first
        // frame's delta small.
        if (typedArray.getBoolean(R.styleable.ProgressWheel_progressIndeterminate, false)) {
            lastFrameTime = SystemClock.uptimeMillis();
            spinning = true;
            invalidate();
        }
        typedArray.recycle();

        checkAnimationsEnabled();
    }

    @TargetApi(17)
    private void checkAnimationsEnabled() {
        // Reads ANIMATOR_DURATION_SCALE from Settings.System before API 17 and from
        // Settings.Global from then on, defaulting to 1; a scale of 0 turns off all arc drawing.
        // It is read only at construction.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            animationsEnabled = Settings.System.getFloat(getContext()
                            .getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1) != 0;
        } else {
            animationsEnabled = Settings.Global.getFloat(getContext()
                            .getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1) != 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Desired size is diameter plus padding, e.g. 56 + 8 + 8 = 72 px.
        final int viewWidth = circleDiameter + getPaddingLeft() + getPaddingRight();
        final int viewHeight = circleDiameter + getPaddingTop() + getPaddingBottom();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width

        if (widthMode == MeasureSpec.EXACTLY) {//Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {//Can't be bigger than...
            // AT_MOST caps the desired size, e.g. 72 wanted with a 50 limit gives 50.
            width = Math.min(viewWidth, widthSize);
        } else {//Be whatever you want
            width = viewWidth;
        }


        //Measure Height

        if (heightMode == MeasureSpec.EXACTLY) {//Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {//Can't be bigger than...
            height = Math.min(viewHeight, heightSize);
        } else {//Be whatever you want
            height = viewHeight;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Sets up the circle drawing rect and the paints for the new dimensions.
     *
     * @param w    Width
     * @param h    Height
     * @param oldw Old width
     * @param oldh Old height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        if (!fillWindow) {
            int xPos;
            int yPos;
            int viewWidth = w - paddingLeft - paddingRight;
            int viewHeight = h - paddingTop - paddingBottom;
            // The value is the side of a square: the smaller content dimension, capped at 2 ×
            // (diameter − barWidth). Example: w = 72, padding 8, diameter 56, barWidth 8 gives
            // min(56, 96) = 56.
            int radius = Math.min(Math.min(viewWidth, viewHeight), circleDiameter * 2 - barWidth * 2);
            // Centres the square inside the padded area; continuing the example, xPos = 8 + (56 −
            // 56) / 2 = 8.
            xPos = paddingLeft + (viewWidth - radius) / 2;
            yPos = paddingTop + (viewHeight - radius) / 2;
            // Insets the square by barWidth so the stroke, which is centred on the path, stays
            // inside it; the example gives left 16 and right 56, a 40 px circle.
            circleBounds = new RectF(xPos + barWidth, yPos + barWidth, xPos + radius - barWidth, yPos + radius - barWidth);
        } else {
            // With fillWindow the bounds follow the padded area minus barWidth, so they need not
            // be square and the wheel can draw as an oval.
            circleBounds = new RectF(paddingLeft + barWidth, paddingTop + barWidth,
                                     w - paddingRight - barWidth,
                                     h - paddingBottom - barWidth);
        }

        // Paint colors and stroke widths are copied from the fields only here, so later changes to
        // those fields, including restored ones, show after the next size change.
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rim is drawn as a full circle on every frame, even when animations are disabled.
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        // Returning here also skips invalidate, so no further frames are scheduled from this draw.
        if (!animationsEnabled) {
            return;
        }
        boolean mustInvalidate = false;

        if (spinning) {//Draw the spinning bar
            mustInvalidate = true;

            // deltaTime is in ms since the last frame; deltaNormalized is the rotation in degrees,
            // e.g. 16 ms at 230°/s ≈ 3.68°.
            long deltaTime = (SystemClock.uptimeMillis() - lastFrameTime);
            float deltaNormalized = deltaTime * spinSpeed / 1000.0f;

            if (pauseElapsed < pauseInterval) {
                pauseElapsed += deltaTime;

            } else {
                progressTime += deltaTime;

                // When a half cycle ends, the time wraps, the pause restarts and the direction
                // flips.
                if (progressTime > cycleLength) {
                    progressTime -= cycleLength;
                    pauseElapsed = 0;
                    growing = !growing;
                }

                // Cosine ease of p = progressTime / cycleLength: p = 0 gives 0, p = 0.5 gives 0.5,
                // p = 1 gives 1, and the change is slowest near both ends.
                float interpolatedTime = (float) (Math.cos((progressTime / cycleLength + 1) * Math.PI) / 2) + 0.5f;

                if (growing) {
                    // Growing: the sweep eases from 0 up to 254 degrees (maxSweep − arcGrowth).
                    currentSweep = interpolatedTime * (maxSweep - arcGrowth);

                } else {
                    float targetCurrentSweep = (1 - interpolatedTime) * (maxSweep - arcGrowth);
                    // Shrinking: the start angle moves forward by exactly the sweep removed, so
                    // the leading end holds still (apart from the base spin) while the tail
                    // catches up.
                    baseRotation += currentSweep - targetCurrentSweep;
                    currentSweep = targetCurrentSweep;
                }
            }

            baseRotation += deltaNormalized;
            // A single subtraction keeps the rotation within 360 as long as no frame adds more
            // than 360 degrees.
            if (baseRotation > 360) baseRotation -= 360;

            lastFrameTime = SystemClock.uptimeMillis();

            // Subtracting 90 starts the arc at twelve o'clock, since drawArc measures 0 degrees
            // from three o'clock.
            float from = -90 + baseRotation;
            float to = currentSweep + arcGrowth;
            // The layout editor gets a fixed 135-degree arc instead of the animation.
            if (isInEditMode()) {
                from = 0;
                to = 135;
            }
            canvas.drawArc(circleBounds, from, to, false, barPaint);
        } else {//Draw the progress bar
            // In progress mode, baseRotation holds the current progress angle in degrees.
            float oldProgress = baseRotation;

            if (baseRotation != targetProgress) {
                //We smoothly increase the progress bar
                mustInvalidate = true;

                float deltaNormalized = (SystemClock.uptimeMillis() - lastFrameTime) / 1000.0f * spinSpeed;
                // Advances at spinSpeed degrees per second without overshooting; if the target is
                // below the current angle, Math.min jumps straight to it in one frame.
                baseRotation = Math.min(baseRotation + deltaNormalized, targetProgress);
                lastFrameTime = SystemClock.uptimeMillis();
            }

            if (oldProgress != baseRotation && wheelListener != null) {
                Math.round(baseRotation * 100f / 360f);
            }

            float startAngle = 0;
            float sweepAngle = baseRotation;

            // Ease-out mapping of p = baseRotation / 360: sweep = (1 − (1 − p)²) × 360 and start =
            // (1 − (1 − p)⁴) × 360, so p = 0.5 gives a sweep of 270 starting at 337.5, and p = 1
            // gives a full circle.
            if (!linear) {
                float factor = 2.0f;
                startAngle = (float) (1.0f - Math.pow(1.0f - baseRotation / 360.0f, 2.0f * factor)) * 360.0f;
                sweepAngle = (float) (1.0f - Math.pow(1.0f - baseRotation / 360.0f, factor)) * 360.0f;
            }
            if (isInEditMode()) {
                // The editor preview always shows a full bar.
                sweepAngle = 360;
            }
            canvas.drawArc(circleBounds, startAngle - 90, sweepAngle, false, barPaint);
        }

        // Invalidating only while something moves is what keeps the frame loop running, and lets
        // it stop once progress reaches its target.
        if (mustInvalidate) {
            invalidate();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            // Restarts the frame clock so the time spent hidden is not added to the next delta.
            lastFrameTime = SystemClock.uptimeMillis();
        }
    }


    public interface WheelListener {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        WheelSavedState savedState = new WheelSavedState(superState);
        // Colors and sizes are saved along with progress and mode; restoring them does not refresh
        // the paints or bounds until onSizeChanged runs.
        savedState.baseRotation = this.baseRotation;
        savedState.targetProgress = this.targetProgress;
        savedState.spinning = this.spinning;
        savedState.spinSpeed = this.spinSpeed;
        savedState.barWidth = this.barWidth;
        savedState.barColor = this.barColor;
        savedState.rimWidth = this.rimWidth;
        savedState.rimColor = this.rimColor;
        savedState.circleDiameter = this.circleDiameter;
        savedState.linear = this.linear;
        savedState.fillWindow = this.fillWindow;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof WheelSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        WheelSavedState wheelSavedState = (WheelSavedState) state;
        super.onRestoreInstanceState(wheelSavedState.getSuperState());
        this.baseRotation = wheelSavedState.baseRotation;
        this.targetProgress = wheelSavedState.targetProgress;
        this.spinning = wheelSavedState.spinning;
        this.spinSpeed = wheelSavedState.spinSpeed;
        this.barWidth = wheelSavedState.barWidth;
        this.barColor = wheelSavedState.barColor;
        this.rimWidth = wheelSavedState.rimWidth;
        this.rimColor = wheelSavedState.rimColor;
        this.circleDiameter = wheelSavedState.circleDiameter;
        this.linear = wheelSavedState.linear;
        this.fillWindow = wheelSavedState.fillWindow;
        // Restarts the frame clock so the restored animation resumes without a jump.
        this.lastFrameTime = SystemClock.uptimeMillis();
    }

    static class WheelSavedState extends BaseSavedState {
        public static final Creator<WheelSavedState> CREATOR = new Creator<WheelSavedState>() {
            @Override
            public final WheelSavedState[] newArray(int size) {
                return new WheelSavedState[size];
            }

            @Override
            public final WheelSavedState createFromParcel(Parcel in) {
                return new WheelSavedState(in);
            }
        };
        float baseRotation;
        float targetProgress;
        boolean spinning;
        float spinSpeed;
        int barWidth;
        int barColor;
        int rimWidth;
        int rimColor;
        int circleDiameter;
        boolean linear;
        boolean fillWindow;

        WheelSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private WheelSavedState(Parcel in) {
            super(in);
            // Reads must follow the exact order and types of writeToParcel; booleans travel as
            // bytes of 0 or 1.
            this.baseRotation = in.readFloat();
            this.targetProgress = in.readFloat();
            this.spinning = in.readByte() != 0;
            this.spinSpeed = in.readFloat();
            this.barWidth = in.readInt();
            this.barColor = in.readInt();
            this.rimWidth = in.readInt();
            this.rimColor = in.readInt();
            this.circleDiameter = in.readInt();
            this.linear = in.readByte() != 0;
            this.fillWindow = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The write order here is the order the Parcel constructor reads back.
            out.writeFloat(this.baseRotation);
            out.writeFloat(this.targetProgress);
            out.writeByte((byte) (this.spinning ? 1 : 0));
            out.writeFloat(this.spinSpeed);
            out.writeInt(this.barWidth);
            out.writeInt(this.barColor);
            out.writeInt(this.rimWidth);
            out.writeInt(this.rimColor);
            out.writeInt(this.circleDiameter);
            out.writeByte((byte) (this.linear ? 1 : 0));
            out.writeByte((byte) (this.fillWindow ? 1 : 0));
        }
    }
}
