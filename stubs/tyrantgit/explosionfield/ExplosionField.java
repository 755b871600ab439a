/*
 * Small working replacement of ExplosionField for this app: an overlay on the activity's window
 * in which an exploded view's picture swells and fades out while the view itself shrinks away.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * explode(view) scales the view to nothing and makes it fully transparent at once, and plays its
 * picture out in 300 ms. The view stays so; whoever shows it again sets its scale and alpha back.
 */
public class ExplosionField extends View {
    private static final long DURATION = 300;

    private final List<Explosion> explosions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * Lays a new field over the whole window of the activity.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        // The view's place in this field's coordinates.
        int[] viewLocation = new int[2];
        int[] fieldLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        getLocationOnScreen(fieldLocation);
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        bounds.offset(viewLocation[0] - fieldLocation[0], viewLocation[1] - fieldLocation[1]);

        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // Here the view vanishes at once, whereas the library first shakes it briefly and then
        // animates its scale and alpha down to zero, so there it stays visible for a moment.
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(0f);

        final Explosion explosion = new Explosion(picture, bounds);
        explosions.add(explosion);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                explosion.fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(explosion);
                explosion.picture.recycle();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Explosion explosion : explosions) {
            // Swells to one and a half times its size while fading out.
            float scale = 1f + explosion.fraction / 2f;
            paint.setAlpha((int) (255 * (1f - explosion.fraction)));
            canvas.save();
            canvas.scale(scale, scale, explosion.bounds.exactCenterX(), explosion.bounds.exactCenterY());
            canvas.drawBitmap(explosion.picture, null, explosion.bounds, paint);
            canvas.restore();
        }
    }

    private static final class Explosion {
        final Bitmap picture;
        final Rect bounds;
        float fraction;

        Explosion(Bitmap picture, Rect bounds) {
            this.picture = picture;
            this.bounds = bounds;
        }
    }
}
