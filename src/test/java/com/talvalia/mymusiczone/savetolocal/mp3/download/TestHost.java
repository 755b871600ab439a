package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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

    /**
     * Set by answer(); null until the first call.
     */
    private HttpServer fixed;

    @Override
    protected void before() {
        start();
    }

    /** Starts the server, again after a test has stopped it, and points the app at it. */
    public void start() {
        server = MusicServiceServer.start();
        ApiConstants.serviceHost = server.url();
    }

    /** Points the app at a server that answers every request with this status and body. */
    public void answer(int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // One fixed server at a time: the previous one stops before its replacement starts.
        if (fixed != null) {
            fixed.stop(0);
        }
        // Port 0 lets the system pick a free port.
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            // A length of -1 sends no body, as the 204 case needs; otherwise the exact byte count.
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fixed.start();
        ApiConstants.serviceHost = "http://127.0.0.1:" + fixed.getAddress().getPort();
    }

    @Override
    protected void after() {
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
        ApiConstants.serviceHost = "";
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; each round sleeps 20 ms for background threads, then runs the main
        // looper so their posted results land.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
