/*
 * Small working replacement of the filedownloader's listener for this app: what a task tells as it
 * goes, always on the main thread.
 */
package com.liulishuo.filedownloader;

public abstract class O0000o00 {

    /**
     * The connection is open and the bytes begin to come.
     */
    protected abstract void O00000o(O000000o_2 task);

    /**
     * Bytes so far of the total; only for a task whose progress reports are on, once the total is
     * known.
     */
    protected abstract void O000000o(O000000o_2 task, int soFarBytes, int totalBytes);

    /**
     * The whole file is at the task's path (status -3).
     */
    protected abstract void O00000o0(O000000o_2 task);

    /**
     * The download failed (status -1).
     */
    protected abstract void O000000o(O000000o_2 task, Throwable e);
}
