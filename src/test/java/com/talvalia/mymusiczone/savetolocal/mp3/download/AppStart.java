package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;

import java.io.FileOutputStream;
import java.time.Duration;

import musicservices.MusicServiceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the local music-service replacement, points the app at it,
 * launches HomeActivity under Robolectric, writes a screenshot to target/home.png (or the
 * -Dscreen=... path) and prints the texts on screen. -Dcountry=in sets the country the phone
 * network reports; -Dsearch=... then searches from the home page and prints the results' texts.
 * Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server runs before the activity is built, so the app's first requests already reach
        // it.
        MusicServiceServer server = MusicServiceServer.start();
        ApiConstants.serviceHost = server.url();
        // The player's device here: every source plays as the one-second tone the server sends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Without -Dcountry the network reports an empty country.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setNetworkCountryIso(System.getProperty("country", ""));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Settles before drawing, so the answers of the services are in the screenshot.
        settle();
        View root = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so it has a real size to draw into.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("screen", "target/home.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
        printTexts(root);
        String keyword = System.getProperty("search");
        if (keyword != null) {
            View page = activity.findViewById(R.id.home_content);
            ((EditText) page.findViewById(R.id.search_ev)).setText(keyword);
            page.findViewById(R.id.search_tv).performClick();
            // Robolectric only records the started intent, so SearchActivity is built from it by
            // hand.
            Intent search = shadowOf(activity).getNextStartedActivity();
            SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
            settle();
            System.out.println("Search: " + keyword);
            printTexts(results.getWindow().getDecorView());
        }
        server.stop();
    }

    /** Runs the main looper for a second of real time, so the answers of the services arrive. */
    private static void settle() throws InterruptedException {
        // 50 steps of 20 ms each make one second. sleep lets background threads deliver their
        // answers, and idleFor moves the clock so delayed posts run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void printTexts(View view) {
        // A hidden view's children are hidden too, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints the hint instead, and a missing hint prints "null".
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
