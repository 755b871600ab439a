/*
 * Draws a short burst of five round dots around a centre point, timed with a fade and shrink of a
 * star icon. playStarAnimation builds one AnimatorSet whose value animators write pointRadius and
 * alpha and call invalidate, and onDraw reads those fields while drawing is true. The set runs in
 * three phases: the icon animates first, then the dots grow and fade in, then they fade out and
 * the end callback runs. stopAnimation cancels the set and turns drawing off.
 */
package fivestars;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class StarPointContainer extends FrameLayout {
  private Paint paint;
  private int width;
  private int height;
  private int maxSize;
  /**
   * Distance of each dot from the centre, in pixels, set from dp on every frame of the radius
   * animator.
   */
  private int pointRadius = 0;
  /**
   * Dot directions in degrees, converted to radians once in initPaint; because canvas y grows
   * downward, 90 lies straight below the centre.
   */
  private int angleDegrees1 = 25;
  private int angleDegrees2 = 90;
  private int angleDegrees3 = 155;
  private int angleDegrees4 = 230;
  private int angleDegrees5 = 310;
  private float pointAngle1;
  private float pointAngle2;
  private float pointAngle3;
  private float pointAngle4;
  private float pointAngle5;

  /**
   * Gates all dot drawing in onDraw; set when the radius animation starts, and cleared when the
   * fade-out ends or in stopAnimation.
   */
  private boolean drawing = false;
  /**
   * Dot opacity on the Paint scale of 0 to 255, written by the show and hide animators and applied
   * on each draw.
   */
  private int alpha = 0;
  private AnimatorSet animatorSet;
  /**
   * Phase lengths in milliseconds, also reused as start delays that chain the phases inside one
   * AnimatorSet.
   */
  private long longDuration = 150;
  private long shortDuration = 100;

  public StarPointContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public StarPointContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  private void initPaint() {
    // As a ViewGroup, a FrameLayout skips onDraw by default, so without this the dots would never
    // appear.
    setWillNotDraw(false);
    paint = new Paint();
    // 抗锯齿
    paint.setAntiAlias(true);
    paint.setStrokeWidth(dpToPx(getContext(), 5));
    // With a round cap, drawPoint renders a filled circle whose diameter is the 5 dp stroke width.
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(Color.parseColor("#FF6600"));
    paint.setAlpha(alpha);
    pointAngle1 = (float) (angleDegrees1 * Math.PI / 180);
    pointAngle2 = (float) (angleDegrees2 * Math.PI / 180);
    pointAngle3 = (float) (angleDegrees3 * Math.PI / 180);
    pointAngle4 = (float) (angleDegrees4 * Math.PI / 180);
    pointAngle5 = (float) (angleDegrees5 * Math.PI / 180);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
    height = h;

    // onDraw centres on half of this on both axes, which is the middle of the view when it is
    // square.
    maxSize = Math.max(width, height);
    Log.v("xx", " onSizeChanged width " + width + " height " + height);
  }

  public final void playStarAnimation(ImageView ivIcon, Runnable endRunnable) {
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivIcon, "alpha", 0.0f, 1.0f);
    alphaAnimator.setDuration(shortDuration);

    ObjectAnimator xAnimator = ObjectAnimator.ofFloat(ivIcon, "scaleX", 1.3f, 1.0f);
    xAnimator.setDuration(shortDuration);

    ObjectAnimator yAnimator = ObjectAnimator.ofFloat(ivIcon, "scaleY", 1.3f, 1.0f);
    yAnimator.setDuration(shortDuration);
    // The icon drawable is swapped as the scale-in begins, so the new star shows from the first
    // frame.
    yAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_rating_star));
      }
    });

    // Radius grows from 12 to 17 dp, and each frame's value is converted to pixels for the current
    // density.
    ValueAnimator fivePointRadiusIncrease = ValueAnimator.ofInt(12, 17);
    fivePointRadiusIncrease.setDuration(longDuration);
    fivePointRadiusIncrease.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public final void onAnimationUpdate(ValueAnimator animation) {
        int radius = (int) animation.getAnimatedValue();
        pointRadius = dpToPx(getContext(), radius);
        invalidate();
      }
    });
    fivePointRadiusIncrease.addListener(new AnimatorListenerAdapter() {
      @Override public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        drawing = true;
      }
    });
    fivePointRadiusIncrease.setStartDelay(shortDuration);

    ValueAnimator showFivePoint = ValueAnimator.ofInt(0, 255);
    showFivePoint.setDuration(longDuration);
    showFivePoint.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public final void onAnimationUpdate(ValueAnimator animation) {
        alpha = (int) animation.getAnimatedValue();
        invalidate();
      }
    });
    showFivePoint.setStartDelay(shortDuration);

    ValueAnimator hideFivePoint = ValueAnimator.ofInt(255, 0);
    hideFivePoint.setDuration(50);
    hideFivePoint.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public final void onAnimationUpdate(ValueAnimator animation) {
        alpha = (int) animation.getAnimatedValue();
        invalidate();
      }
    });
    hideFivePoint.addListener(new AnimatorListenerAdapter() {
      @Override public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        drawing = false;
        if (endRunnable != null) endRunnable.run();
      }
    });
    // This 50 ms fade-out starts at 250 ms, once the grow and fade-in phase (100 to 250 ms) is
    // done, so the whole effect lasts 300 ms; only then is drawing cleared and endRunnable run.
    hideFivePoint.setStartDelay(longDuration + shortDuration);

    // playTogether starts all six animators at once, so their order comes only from the start
    // delays set above.
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(xAnimator, yAnimator, fivePointRadiusIncrease, showFivePoint,
        hideFivePoint, alphaAnimator);
    animatorSet.start();
  }

  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example, 5
    // dp at density 1.5 gives 7.5 + 0.5 = 8 px.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public final void stopAnimation() {
    // Cancels the set only while it is running, then drops it so a later stop skips the cancel.
    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.cancel();
      animatorSet = null;
    }
    drawing = false;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawColor(Color.TRANSPARENT);

    if (drawing) {
      canvas.save();

      paint.setAlpha(alpha);

      // Moves the origin to the dot centre, so each point can be placed with plain polar
      // coordinates.
      canvas.translate(maxSize / 2, maxSize / 2);

      // Each point is (cos a times r, sin a times r) truncated to int; for example, r = 34 px at
      // 25 degrees gives (30, 14), and at 90 degrees gives (0, 34).
      canvas.drawPoint((int) (Math.cos(pointAngle1) * pointRadius),
          (int) (Math.sin(pointAngle1) * pointRadius), paint);
      canvas.drawPoint((int) (Math.cos(pointAngle2) * pointRadius),
          (int) (Math.sin(pointAngle2) * pointRadius), paint);
      canvas.drawPoint((int) (Math.cos(pointAngle3) * pointRadius),
          (int) (Math.sin(pointAngle3) * pointRadius), paint);
      canvas.drawPoint((int) (Math.cos(pointAngle4) * pointRadius),
          (int) (Math.sin(pointAngle4) * pointRadius), paint);
      canvas.drawPoint((int) (Math.cos(pointAngle5) * pointRadius),
          (int) (Math.sin(pointAngle5) * pointRadius), paint);
      canvas.restore();
    }
  }
}
