/*
 * Dialog that takes an optional gravity from its theme and decides cancellation itself. A
 * touch-down outside the decor view, beyond the window touch slop, cancels it, and so does the
 * back key. setCancelable and setCanceledOnTouchOutside are overridden as no-ops, so callers
 * cannot switch off either path. BaseDialogFragment registers itself as both the cancel listener
 * and the touch listener, and the two setters only store them.
 */
package basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

@SuppressWarnings("WeakerAccess")
public final class CancelableDialog extends Dialog {
    private CancelListener cancelListener;

    private TouchListener touchListener;

    /**
     * CancelableDialog.
     *
     * @param context Context
     * @param theme   The resource ID of the theme against which to inflate
     */
    public CancelableDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // Reads the dialogGravity attribute from the theme resource itself; the TypedArray is
        // recycled as soon as the value is copied.
        final TypedArray typedArray = context.obtainStyledAttributes(theme, R.styleable.CancelableDialog);
        final int gravity = typedArray.getInt(R.styleable.CancelableDialog_dialogGravity, Gravity.NO_GRAVITY);
        typedArray.recycle();
        // NO_GRAVITY is also the default, so a theme without the attribute leaves the window's
        // gravity untouched.
        if (gravity != Gravity.NO_GRAVITY) {
            this.getWindow().setGravity(gravity);
        }
    }

    public interface CancelListener {
    }

    public interface TouchListener {
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // Touches that arrive while the dialog is hidden are not consumed.
        if (!this.isShowing()) {
            return false;
        }

        boolean shouldCancelDialog = false;
        final Context context = getContext();
        // Only ACTION_DOWN can cancel; move and up events fall through to return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Example: with a slop of 8 px and a decor width of 300, x = -9 or 309 counts as
            // outside, while x = -8 or 308 does not.
            int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            boolean isOutside;
            if (getWindow() != null) {
                View decor = this.getWindow().getDecorView();
                isOutside = x < -slop || y < -slop || x > (decor.getWidth() + slop) || y > (decor.getHeight() + slop);
            } else {
                isOutside = true;
            }
            // With a window, cancelling also needs an existing decor view (peekDecorView does not
            // create one); with no window, the touch counts as outside and cancels.
            shouldCancelDialog = isOutside && ((getWindow() == null) || (getWindow().peekDecorView() != null));
        }
        if (shouldCancelDialog) {
            this.cancel();
            return true;
        }

        return false;
    }

    @Override
    public final void onBackPressed() {
        // Back always cancels, since setCancelable is ignored.
        this.cancel();
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

    public final void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Ignored.
     */
    @Deprecated
    @Override
    public final void setCancelable(boolean cancelable) {

    }

    /**
     * Ignored.
     */
    @Deprecated
    @Override
    public final void setCanceledOnTouchOutside(boolean enabled) {

    }
}
