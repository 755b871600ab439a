/*
 * Small working replacement of the filedownloader's notification helpers for this app: one
 * notification per running task, made, updated and taken down by the listener O00000o0_2.
 */
package com.liulishuo.filedownloader;

import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;

public final class O0000O0o {

    /**
     * One task's notification. The subclass builds and posts it in O000000o(boolean, int, boolean).
     */
    public abstract static class O000000o_2 {

        private final int id;
        private final String title;
        private final String desc;
        private int sofar;
        private int total;

        public O000000o_2(int id, String title, String desc) {
            this.id = id;
            this.title = title;
            this.desc = desc;
        }

        /**
         * Posts the notification.
         *
         * @param isSofarChanged whether the byte count changed since the last show
         * @param status         the task status (6 started, 3 progress...)
         * @param isTotalKnown   whether the total is known, so the progress can be drawn
         */
        public abstract void O000000o(boolean isSofarChanged, int status, boolean isTotalKnown);

        public int O00000o0() {
            return id;
        }

        public String O00000oo() {
            return title;
        }

        public String O0000O0o() {
            return desc;
        }

        public int O00000o() {
            return sofar;
        }

        public int O00000oO() {
            return total;
        }

        public NotificationManager O00000Oo() {
            return (NotificationManager) O0000Oo0.O00000o0_2.O000000o()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        void show(int sofar, int total, int status) {
            boolean isSofarChanged = sofar != this.sofar;
            this.sofar = sofar;
            this.total = total;
            O000000o(isSofarChanged, status, total > 0);
        }

        void cancel() {
            O00000Oo().cancel(id);
        }
    }

    /**
     * The notification items of the running tasks, by task id.
     */
    public static class O00000Oo_2<T extends O000000o_2> {

        private final SparseArray<T> items = new SparseArray<>();

        void add(T item) {
            items.put(item.O00000o0(), item);
        }

        T get(int id) {
            return items.get(id);
        }

        T remove(int id) {
            T item = items.get(id);
            items.remove(id);
            return item;
        }
    }

    /**
     * A listener that shows each task in a notification: made by O000000o(task) when the task
     * starts, updated with its progress and taken down in O00000Oo(task) when it ends.
     */
    public abstract static class O00000o0_2 extends O0000o00 {

        private final O00000Oo_2<O000000o_2> helper;

        public O00000o0_2(O00000Oo_2<O000000o_2> helper) {
            this.helper = helper;
        }

        /**
         * Makes the notification item of the task.
         */
        protected abstract O000000o_2 O000000o(com.liulishuo.filedownloader.O000000o_2 task);

        @Override
        protected void O00000o(com.liulishuo.filedownloader.O000000o_2 task) {
            O000000o_2 item = O000000o(task);
            helper.add(item);
            item.show(0, task.O0000Oo0(), DownloadTask.STARTED);
        }

        @Override
        protected void O000000o(com.liulishuo.filedownloader.O000000o_2 task, int soFarBytes, int totalBytes) {
            helper.get(task.O00000oo()).show(soFarBytes, totalBytes, DownloadTask.PROGRESS);
        }

        @Override
        protected void O00000o0(com.liulishuo.filedownloader.O000000o_2 task) {
            O00000Oo(task);
        }

        @Override
        protected void O000000o(com.liulishuo.filedownloader.O000000o_2 task, Throwable e) {
            O00000Oo(task);
        }

        /**
         * The task is over: its notification, if it had one, goes.
         */
        public void O00000Oo(com.liulishuo.filedownloader.O000000o_2 task) {
            O000000o_2 item = helper.remove(task.O00000oo());
            if (item != null) {
                item.cancel();
            }
        }
    }
}
