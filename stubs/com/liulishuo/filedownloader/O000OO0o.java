/*
 * Small working replacement of the filedownloader's speed interfaces for this app, as the speed
 * monitor O00000Oo_2 implements them.
 */
package com.liulishuo.filedownloader;

public interface O000OO0o {

    /**
     * Follows a transfer by its byte count.
     */
    interface O000000o_2 {
        // the transfer starts
        void O000000o(long sofarBytes);

        // the transfer ends
        void O00000Oo(long sofarBytes);

        // more bytes came
        void O00000o0(long sofarBytes);
    }

    /**
     * Forgets what was measured.
     */
    interface O00000Oo_2 {
        void O000000o();
    }
}
