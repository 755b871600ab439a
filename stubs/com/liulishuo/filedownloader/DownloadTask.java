/*
 * Small working replacement of the filedownloader's download task for this app: fetches its url
 * into its path over HTTP on a background thread and tells its listener on the main thread.
 */
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadTask implements O000000o_2, Runnable {

    // task statuses
    static final byte PENDING = 1;
    static final byte STARTED = 6;
    static final byte PROGRESS = 3;
    static final byte COMPLETED = -3;
    static final byte ERROR = -1;

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private final int id = nextId.getAndIncrement();
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String path;
    private Object tag;
    private O0000o00 listener;
    // set by O000000o(): a file already at the path is fetched again instead of kept
    private boolean overwrite;
    // set by O00000Oo(): the listener hears of the progress
    private boolean reportProgress;
    private volatile byte status;
    private volatile long soFar;
    private volatile long total = -1;
    private volatile Throwable error;

    DownloadTask(String url) {
        this.url = url;
    }

    @Override
    public O000000o_2 O000000o(String path) {
        this.path = path;
        return this;
    }

    @Override
    public O000000o_2 O000000o(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public O000000o_2 O000000o(O0000o00 listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public O000000o_2 O000000o() {
        overwrite = true;
        return this;
    }

    @Override
    public O000000o_2 O00000Oo() {
        reportProgress = true;
        return this;
    }

    /**
     * Starts the download.
     *
     * @return the task id
     */
    @Override
    public int O00000oO() {
        // The listener never hears of this pending state here, unlike FileDownloader, which calls
        // its listener's pending callback before the download starts.
        status = PENDING;
        executor.execute(this);
        return id;
    }

    @Override
    public O000000o_2.O00000Oo_2 O00000o0() {
        return new O000000o_2.O00000Oo_2() {
            @Override
            public int O000000o() {
                return O00000oO();
            }
        };
    }

    @Override
    public void run() {
        File file = new File(path);
        if (file.exists() && !overwrite) {
            soFar = total = file.length();
            status = COMPLETED;
            tell(COMPLETED, 0, 0);
            return;
        }
        try {
            // Always fetches from byte 0 with a plain request, unlike FileDownloader, which can
            // resume a partly downloaded file with a range request.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                // Only STARTED is reported once the connection is open, unlike FileDownloader,
                // which also calls its listener's connected callback with the byte counts.
                total = connection.getContentLengthLong();
                status = STARTED;
                tell(STARTED, 0, 0);
                long reportedPercent = 0;
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    soFar += count;
                    status = PROGRESS;
                    // at most one report per whole percent
                    if (reportProgress && total > 0 && soFar * 100 / total > reportedPercent) {
                        reportedPercent = soFar * 100 / total;
                        tell(PROGRESS, (int) soFar, (int) total);
                    }
                }
            } finally {
                connection.disconnect();
            }
            status = COMPLETED;
            tell(COMPLETED, 0, 0);
        } catch (Exception e) {
            error = e;
            status = ERROR;
            tell(ERROR, 0, 0);
        }
    }

    // calls the listener on the main thread
    private void tell(final byte what, final int soFarBytes, final int totalBytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case STARTED:
                        listener.O00000o(DownloadTask.this);
                        break;
                    case PROGRESS:
                        listener.O000000o(DownloadTask.this, soFarBytes, totalBytes);
                        break;
                    case COMPLETED:
                        listener.O00000o0(DownloadTask.this);
                        break;
                    default:
                        listener.O000000o(DownloadTask.this, error);
                        break;
                }
            }
        });
    }

    @Override
    public int O00000oo() {
        return id;
    }

    @Override
    public String O0000O0o() {
        return url;
    }

    @Override
    public String O0000Oo() {
        return path;
    }

    @Override
    public String O0000Ooo() {
        return new File(path).getName();
    }

    @Override
    public Object O0000oo0() {
        return tag;
    }

    @Override
    public O0000o00 O0000o0() {
        return listener;
    }

    @Override
    public boolean O00000o() {
        return overwrite;
    }

    @Override
    public boolean O0000OoO() {
        return reportProgress;
    }

    @Override
    public byte O0000oO() {
        return status;
    }

    @Override
    public boolean O0000oOO() {
        return status == PENDING || status == STARTED || status == PROGRESS;
    }

    @Override
    public int O0000OOo() {
        return (int) soFar;
    }

    @Override
    public long O0000o0o() {
        return soFar;
    }

    @Override
    public int O0000Oo0() {
        return (int) total;
    }

    @Override
    public long O0000oO0() {
        return total;
    }

    @Override
    public Throwable O0000oOo() {
        return error;
    }

    // The other members of the task interface: nothing in this app reads them and this
    // replacement keeps nothing for them.

    @Override
    public String O0000o00() {
        return null;
    }

    @Override
    public int O0000o() {
        return 0;
    }

    @Override
    public int O0000o0O() {
        return 0;
    }

    @Override
    public int O0000oo() {
        return 0;
    }

    @Override
    public int O0000ooO() {
        return 0;
    }

    @Override
    public boolean O0000ooo() {
        return false;
    }

    @Override
    public boolean O00oOooO() {
        return false;
    }
}
