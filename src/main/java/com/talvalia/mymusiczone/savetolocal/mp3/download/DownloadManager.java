/*
 * Queues MP3 downloads through the com.liulishuo.filedownloader library, keeps each queued
 * MusicBean under the task id the library returns, and reports state changes as sticky EventBus
 * DownloadEvents (status 0 after queuing, 1 on progress, 2 on completion, 3 on failure).
 * addDownload picks a file path under DownloadMp3 on external storage, starts the task with a
 * DownloadListener attached, and records the bean in taskBeans, allTasks and downloadHistory. The
 * listener's callbacks update the bean's downloadStats and progress and refresh the history,
 * saving it through AppPrefs.setDownloadList after completion or failure. All three collections
 * are static and shared by every caller, and the saved history is loaded once, when the singleton
 * is first built.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.app.App;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.DownloadEvent;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;
import com.liulishuo.filedownloader.O000OO00;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {

    /**
     * Being volatile lets the double-checked locking in getInstance hand other threads a fully
     * built instance.
     */
    private volatile static DownloadManager instance;
    //hold the downloading MusicBean of each task id
    private static volatile Map<Integer, MusicBean> taskBeans = new HashMap<Integer, MusicBean>();
    //snapshot of the beans of the current tasks
    private static List<MusicBean> allTasks = new ArrayList<>();
    private static ArrayList<MusicBean> downloadHistory = new ArrayList<>();

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building one.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static methods such as getHistoryReversed do not go through getInstance, so they see an
     * empty history until the singleton has been created.
     */
    private DownloadManager() {
        if (AppPrefs.getDownloadList() != null)
            downloadHistory.addAll(AppPrefs.getDownloadList());
    }

    //添加下载
    public final void addDownload(MusicBean bean) {
        // A null bean or one without a URL is reported at once as failed (status 3) and never
        // reaches the downloader. In that case event.bean may be null.
        if (bean == null || TextUtils.isEmpty(bean.downloadUrl)) {
            DownloadEvent event = new DownloadEvent();
            event.status = 3;
            event.progress = 0;
            event.bean = bean;
            EventBus.getDefault().postSticky(event);
            return;
        }
        //get path
        String baseName = baseFileName(bean);
        // For example, title "Song" and artist "Band" give <dir>/Song-Band.mp3.
        String downloadPath = getDownloadDir() + File.separator
                + baseName + ".mp3";

        // an existing file gets a timestamped name instead
        boolean exist = false;
        try {
            File file = new File(downloadPath);
            exist = file.exists();
            // If that file already exists, the current time in milliseconds is added to the name,
            // giving Song-Band(<millis>).mp3. An exception during the check is swallowed and the
            // first path is kept.
            if (exist) {
                downloadPath = getDownloadDir() + File.separator + baseName +
                        "(" + String.valueOf(new Date().getTime()) + ")" + ".mp3";
            }
        } catch (Throwable e) {

        }
        if (Uri.parse(downloadPath) == null) {
            ToastUtil.showShort("Sdcard not mounted……");
            return;
        }
        // The URL, the path and the bean are passed into the library's builder chain, and the
        // listener later reads the bean back with task.O0000oo0(). The returned id becomes the
        // taskBeans key that the callbacks look up through task.O00000oo().
        int id = O000OO00.O000000o()
                .O000000o(bean.getDownloadUrl())
                .O000000o(downloadPath)
                .O000000o()
                .O000000o(bean)
                .O000000o(new DownloadListener(new com.liulishuo.filedownloader.O0000O0o.O00000Oo_2<>()))
                .O00000Oo()
                .O00000oO();
        ToastUtil.showShort(bean.title + " is added queue");
        //set location
        bean.location = getDownloadDir();
        // fileName keeps the timestamped name when one was used, while location holds only the
        // directory.
        bean.fileName = new File(downloadPath).getName();
        taskBeans.put(id, bean);
        // allTasks is replaced by a fresh copy of every tracked bean, not only the new one.
        allTasks = new ArrayList<>(taskBeans.values());
        // removeAll followed by addAll moves the tracked beans to the end of the history without
        // duplicating them, matching by MusicBean.equals. getHistoryReversed therefore lists them
        // first.
        try {
            downloadHistory.removeAll(allTasks);
        } catch (Throwable e) {
        }
        downloadHistory.addAll(allTasks);
        DownloadEvent event = new DownloadEvent();
        event.status = 0;
        event.progress = 0;
        event.bean = bean;
        EventBus.getDefault().postSticky(event);
    }

    //file name from title and artist, kept to a single path segment
    private static String baseFileName(MusicBean bean) {
        // The platform separator and both kinds of slash become '_', so an artist of "AC/DC" gives
        // "Song-AC_DC" and the name stays a single file name inside the folder.
        return (bean.getTitle() + "-" + bean.artistName)
                .replace(File.separatorChar, '_')
                .replace('/', '_')
                .replace('\\', '_');
    }

    //download path
    private static String getDownloadDir() {
        // Called for every path and for bean.location, it creates the folder whenever it is
        // missing.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "DownloadMp3");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir.getAbsolutePath();
    }

    //get history
    public static ArrayList<MusicBean> getHistoryReversed() {
        // Returns a new list with the most recently added entries first. Only the copy is
        // reversed, so downloadHistory keeps its order.
        if (downloadHistory == null) {
            return new ArrayList<>();
        } else {
            ArrayList<MusicBean> result = new ArrayList<>();
            result.addAll(downloadHistory);
            Collections.reverse(result);
            return result;
        }
    }

    // remove single download
    public static void removeDownload(MusicBean bean) {
        // The bean is matched by equals, and the change is not saved until the next
        // setDownloadList call.
        if (downloadHistory != null) {
            downloadHistory.remove(bean);
        }
        // Only the first task entry whose bean equals the argument is removed. Returning right
        // away means the entrySet iterator is not used again after the map has changed.
        for (Map.Entry<Integer, MusicBean> entry : taskBeans.entrySet()) {
            if (entry.getValue().equals(bean)) {
                taskBeans.remove(entry.getKey());
                return;
            }
        }
    }

    //Get download list
    public static ArrayList<MusicBean> getDownloadHistory() {
        // Unlike getHistoryReversed, this returns the live list, so a caller's changes alter the
        // manager's history.
        if (downloadHistory == null) {
            return new ArrayList<>();
        } else {
            return downloadHistory;
        }
    }

    /**
     * The progress, completion and error callbacks first call super and then act only while the
     * task id is still in taskBeans. A task removed by removeDownload therefore stops updating its
     * bean and posting events.
     */
    private final class DownloadListener extends com.liulishuo.filedownloader.O0000O0o.O00000o0_2 {
        public DownloadListener(com.liulishuo.filedownloader.O0000O0o.O00000Oo_2 helper) {
            super(helper);
        }

        @Override
        protected final com.liulishuo.filedownloader.O0000O0o.O000000o_2 O000000o(com.liulishuo.filedownloader.O000000o_2 task) {
            // Uses the task id and the title of the bean stored on the task, with empty content
            // text.
            return new DownloadNotification(task.O00000oo(),
                    ((MusicBean) task.O0000oo0()).getTitle(), "");
        }

        //download status
        @Override
        protected final void O000000o(com.liulishuo.filedownloader.O000000o_2 task, int soFarBytes, int totalBytes) {
            super.O000000o(task, soFarBytes, totalBytes);
            // downloadStats 1 marks the bean as downloading. Each call posts a new sticky event,
            // which replaces the earlier DownloadEvent that EventBus kept for later subscribers.
            if (taskBeans.get(task.O00000oo()) != null) {
                //set the status
                taskBeans.get(task.O00000oo()).downloadStats = 1;
                // The multiply is done in long. For example, 30,000,000 of 60,000,000 bytes gives
                // 3,000,000,000, which overflows int but fits in long, then divides to 50. An
                // unknown size (0 or less) gives 0.
                int progress = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                taskBeans.get(task.O00000oo()).progress = progress;
                DownloadEvent event = new DownloadEvent();
                event.status = 1;
                event.progress = progress;
                event.bean = taskBeans.get(task.O00000oo());
                EventBus.getDefault().postSticky(event);
            }

        }

        @Override
        protected final void O00000o0(com.liulishuo.filedownloader.O000000o_2 task) {
            super.O00000o0(task);
            // Sets downloadStats to 2, moves all tracked beans to the end of the history and saves
            // it before posting status 2 with progress 100.
            if (taskBeans.get(task.O00000oo()) != null) {
                //set completed
                taskBeans.get(task.O00000oo()).downloadStats = 2;
                allTasks = new ArrayList<>(taskBeans.values());
                downloadHistory.removeAll(allTasks);
                downloadHistory.addAll(allTasks);
                AppPrefs.setDownloadList(downloadHistory);
                DownloadEvent event = new DownloadEvent();
                event.progress = 100;
                event.status = 2;
                event.bean = taskBeans.get(task.O00000oo());
                EventBus.getDefault().postSticky(event);
                try {
                    // Asks the media scanner to index the finished file by its path. A failure is
                    // only printed and does not undo the completion.
                    Uri localUri = Uri.parse("file://" + task.O0000Oo());
                    App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected final void O000000o(com.liulishuo.filedownloader.O000000o_2 task, Throwable e) {
            super.O000000o(task, e);
            //set failed
            if (taskBeans.get(task.O00000oo()) != null) {
                // Runs the same history refresh as on completion but with downloadStats 3, and any
                // exception in it is swallowed so the failed event is still posted.
                taskBeans.get(task.O00000oo()).downloadStats = 3;
                try {
                    allTasks = new ArrayList<>(taskBeans.values());
                    synchronized (downloadHistory) {
                        downloadHistory.removeAll(allTasks);//防止重复添加下载历史对象
                    }
                    downloadHistory.addAll(allTasks);
                    AppPrefs.setDownloadList(downloadHistory);
                } catch (Throwable e1) {
                }
                DownloadEvent event = new DownloadEvent();
                event.status = 3;
                event.progress = 0;
                event.bean = taskBeans.get(task.O00000oo());
                EventBus.getDefault().postSticky(event);
            }
        }

        @Override
        public final void O00000Oo(final com.liulishuo.filedownloader.O000000o_2 task) {
            super.O00000Oo(task);
            // Each call makes its own single-thread executor, shut down once its one job is done. A
            // value of -3 shows a completion toast, and any other value deletes the file so no
            // partial download remains.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (task.O0000oO() == -3) {
                        ToastUtil.showLong(((MusicBean) task.O0000oo0()).getTitle() + " Download Completed");
                    } else {
                        //Delete error file
                        File invalidFile = new File(task.O0000Oo());
                        if (invalidFile.exists()) {
                            invalidFile.delete();
                        }
                    }
                }
            });
            executor.shutdown();
        }
    }

    /**
     * Keeps one NotificationCompat.Builder for the notification and reuses it on every update, so
     * only the title, text, ticker and progress change.
     */
    public static final class DownloadNotification extends com.liulishuo.filedownloader.O0000O0o.O000000o_2 {

        NotificationCompat.Builder builder;
        PendingIntent contentIntent;

        private DownloadNotification(int id, String title, String content) {
            super(id, title, content);
            // Tapping the notification opens HomeActivity as a launcher activity. Request code 0
            // with FLAG_UPDATE_CURRENT makes every download notification share one PendingIntent,
            // whose extras are replaced each time.
            Intent notificationIntent = Intent.makeMainActivity(new ComponentName(App.getInstance(), HomeActivity.class));
            contentIntent = PendingIntent.getActivity(App.getInstance(), 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // From Android 8.0 (API 26) a notification needs a channel, so channel "10001" is
            // created and the builder is bound to it. Creating an existing channel again does not
            // add a second one. Older versions pass the app name as the second builder argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("10001",
                        com.liulishuo.filedownloader.O0000Oo0.O00000o0_2.O000000o().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                O00000Oo().createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(com.liulishuo.filedownloader.O0000Oo0.O00000o0_2.O000000o(), "10001");
            } else {
                builder = new NotificationCompat.Builder(com.liulishuo.filedownloader.O0000Oo0.O00000o0_2.O000000o(), com.liulishuo.filedownloader.O0000Oo0.O00000o0_2.O000000o().getString(R.string.app_name));
            }
            // setOnlyAlertOnce keeps later updates from alerting again, and setOngoing stops the
            // user from swiping the notification away.
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setContentTitle(O00000oo())
                    .setContentText(content)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download);
        }

        @Override
        public final void O000000o(boolean isSofarBytesChanged, int flag, boolean isInvalid) {
            // Appends a word for the flag to the text from O0000O0o(). For example, -3 gives
            // "<text> completed", and an unlisted flag leaves the text as it is.
            String statusText = O0000O0o();
            switch (flag) {
                case 1:
                    statusText += " pending";
                    break;
                case 6:
                    statusText += " started";
                    break;
                case 3:
                    statusText += " progress";
                    break;
                case -2:
                    statusText += " paused";
                    break;
                case -3:
                    statusText += " completed";
                    break;
                case -1:
                    statusText += " error";
                    break;
                case -4:
                    statusText += " warn";
                    break;
                case 5:
                    statusText += " retry";
                    break;
                default:
                    break;
            }
            builder.setContentTitle(O00000oo())
                    .setContentText(statusText);
            // The ticker is updated only when isSofarBytesChanged is true.
            if (isSofarBytesChanged) {
                builder.setTicker(statusText);
            }
            // By setProgress's parameter order, the first value is the maximum and the second the
            // current amount. isInvalid is inverted for the indeterminate argument, so the bar is
            // indeterminate when isInvalid is false.
            builder.setProgress(O00000oO(),
                    O00000o(), !isInvalid);
            // Posting again with the same id replaces the earlier notification rather than adding
            // a new one.
            O00000Oo().notify(O00000o0(), builder.build());
        }
    }
}
