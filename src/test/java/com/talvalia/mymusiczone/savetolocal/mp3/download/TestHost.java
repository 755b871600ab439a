package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.os.Looper;

import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;

import java.util.concurrent.Callable;

import musicservices.MusicServiceServer;

import org.junit.rules.ExternalResource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: starts the local music-service replacement and points the app at it for one test;
 * waitUntil runs the main looper while background requests and downloads finish.
 */
public final class TestHost extends ExternalResource {

    public MusicServiceServer server;

    @Override
    protected void before() {
        start();
    }

    /** Starts the server, again after a test has stopped it, and points the app at it. */
    public void start() {
        server = MusicServiceServer.start();
        ApiConstants.serviceHost = server.url();
    }

    @Override
    protected void after() {
        server.stop();
        ApiConstants.serviceHost = "";
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
