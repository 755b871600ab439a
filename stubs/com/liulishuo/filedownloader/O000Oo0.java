/*
 * Small stand-in of the filedownloader's task hunter for this app: only the message handler type
 * that the task interface's running-task view names. Nothing in this app uses it.
 */
package com.liulishuo.filedownloader;

public interface O000Oo0 {

    interface O000000o_2 {
    }
}
