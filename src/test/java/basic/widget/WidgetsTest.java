/*
 * Robolectric tests of the app's own widgets. They check the loading wheel on the search page
 * against a service that never answers, the checked state of the home tabs including Back, the
 * star animation and its end action, and QualityDialog cancelling on Back and on a touch outside.
 * The TestHost rule provides the local service host, and idle steps the main looper in 10 ms
 * frames.
 */
package basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SearchActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.views.QualityDialog;

import fivestars.StarPointContainer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Rule
    public TestHost host = new TestHost();

    // in frame-sized steps, so that animations see every frame
    private static void idle(long ms) {
        // For example, idle(400) runs 40 steps of 10 ms, so a frame callback is never skipped.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    // A SpecialTab hands its click listener to its child.
    private static void click(View tab) {
        ((ViewGroup) tab).getChildAt(0).performClick();
    }

    /**
     * The start angle of the bar (the last arc) drawn by the wheel.
     */
    private static float barAngle(View wheel) {
        // A Canvas subclass records the start angle of every arc the wheel draws; the last arc
        // drawn is the bar.
        List<Float> starts = new ArrayList<>();
        wheel.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                starts.add(start);
            }
        });
        return starts.get(starts.size() - 1);
    }

    @Test
    public void searchPageShowsASpinningWheelUntilTheServiceAnswers() throws Exception {
        // a service that takes the request and does not answer yet
        ServerSocket silent = new ServerSocket(0);
        // The socket is bound but never accepted or answered, so the search request waits and the
        // page stays in loading.
        ApiConstants.serviceHost = "http://127.0.0.1:" + silent.getLocalPort();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyy", "night")).setup().get();
        View loading = search.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.common_state_loading_ll);
        View wheel = loading.findViewById(R.id.common_state_loading_pb);
        assertTrue(wheel.isShown());
        float before = barAngle(wheel);
        // Moving the system clock forward moves the bar, so a changed start angle shows that the
        // wheel spins.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertNotEquals(before, barAngle(wheel), 0.01f);
        // a fixed width leaves the wheel its own height
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured with no limit, the wheel reports its own height; a width fixed at 300 must not
        // change that height.
        wheel.measure(unspecified, unspecified);
        int ownHeight = wheel.getMeasuredHeight();
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), unspecified);
        assertTrue(ownHeight > 0);
        assertEquals(ownHeight, wheel.getMeasuredHeight());

        // Closing the socket ends the pending request, after which the loading view must go.
        silent.close();
        TestHost.waitUntil(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void homeTabsShowTheCheckedOne() {
        // The home page opens on the search page with no tab checked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View downloaded = home.findViewById(R.id.downloaded);
        View local = home.findViewById(R.id.local);

        click(downloaded);
        idle(10);
        assertTrue(downloaded.isSelected());
        // Only the clicked tab is checked; every other tab is cleared.
        assertFalse(local.isSelected() || home.findViewById(R.id.hot).isSelected());
        click(local);
        idle(10);
        assertTrue(local.isSelected());
        assertFalse(downloaded.isSelected());
        // Back from a tab page returns to the search page with tab id 0, so no tab stays checked.
        home.onBackPressed();
        assertFalse(local.isSelected());
    }

    @Test
    public void starAnimationShowsTheStarThenCallsItsEndAction() {
        Context context = RuntimeEnvironment.getApplication();
        StarPointContainer stars = new StarPointContainer(context, null);
        ImageView icon = new ImageView(context);
        stars.addView(icon);
        boolean[] ended = {false};

        // The end action must not run when the animation starts, only when it finishes.
        stars.playStarAnimation(icon, () -> ended[0] = true);
        assertFalse(ended[0]);
        // 400 ms of frames lets the animation run to its end.
        idle(400);
        assertTrue(ended[0]);
        // The icon ends showing the star drawable at its full scale of 1.
        assertEquals(R.drawable.ic_rating_star, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1f, icon.getScaleX(), 0.001f);
    }

    @Test
    public void dialogCancelsOnBackAndOnATouchOutside() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Pass 0 cancels with Back and pass 1 with a touch outside, each on a new dialog.
        for (int way = 0; way < 2; way++) {
            QualityDialog quality = new QualityDialog();
            quality.showDialog(home.getSupportFragmentManager());
            idle(10);
            Dialog dialog = quality.getDialog();
            assertTrue(dialog.isShowing());
            if (way == 0) {
                dialog.onBackPressed();
            } else {
                long now = SystemClock.uptimeMillis();
                // A down event at (-200, -200) lies outside the dialog's window, which counts as a
                // touch outside.
                dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -200, -200, 0));
            }
            // Lets the dismissal run before the dialog is checked.
            idle(10);
            assertFalse(dialog.isShowing());
        }
    }
}
