package com.liulishuo.filedownloader;

import android.os.SystemClock;

/**
 * Measures the transfer speed in bytes per millisecond.
 */
public final class O00000Oo_2 implements O000OO0o.O000000o_2, O000OO0o.O00000Oo_2 {


    // interval between two speed measurements, in milliseconds
    private int O00000oo = 1000;
    // last measured speed
    private int O00000oO;

    // bytes and time at the start of the transfer
    private long O00000o0;
    private long O00000o;

    // bytes and time at the start of the current measuring segment
    private long O00000Oo;
    private long O000000o;


    /**
     * Records where the whole-transfer average starts. O00000Oo averages from this point and does
     * nothing while O00000o is still 0.
     */
    @Override
    public final void O000000o(long sofarBytes) {
        this.O00000o = SystemClock.uptimeMillis();
        this.O00000o0 = sofarBytes;
    }

    @Override
    public final void O00000Oo(long sofarBytes) {
        // nothing measured before the start was recorded
        if (this.O00000o <= 0) {
            return;
        }

        final long sofarBytesDiff = sofarBytes - this.O00000o0;
        // Clearing the segment start makes the next O00000o0 call begin a fresh segment.
        O000000o = 0;
        final long timeDiff = SystemClock.uptimeMillis() - this.O00000o;
        if (timeDiff <= 0L) {
            // If no time has passed, the raw byte difference is reported as the speed. The int
            // cast truncates byte differences above Integer.MAX_VALUE.
            O00000oO = (int) sofarBytesDiff;
        } else {
            // Integer division: 5000 bytes over 2000 ms gives 2.
            O00000oO = (int) (sofarBytesDiff / timeDiff);
        }
    }


    @Override
    public final void O00000o0(long sofarBytes) {

        // A non-positive interval turns interval measuring off.
        if (O00000oo <= 0) return;

        boolean reDetectSpeed = false;
        // no segment started yet
        if (O000000o == 0) {
            reDetectSpeed = true;
        } else {
            final long endMillis = SystemClock.uptimeMillis();

            final long timeDiffConsidered = endMillis - O000000o;
            // measure when the interval is used up, or when no speed is known yet
            if (timeDiffConsidered >= O00000oo || (O00000oO == 0 && timeDiffConsidered > 0)) {
                // detect and calculate speed again
                final long sofarBytesDiff = sofarBytes - O00000Oo;
                O00000oO = (int) (sofarBytesDiff / timeDiffConsidered);
                // A byte count below the segment start would give a negative speed, so it is
                // clamped to 0.
                O00000oO = Math.max(0, O00000oO);

                reDetectSpeed = true;
            }
        }
        if (reDetectSpeed) {
            O00000Oo = sofarBytes;
            O000000o = SystemClock.uptimeMillis();
        }
    }

    @Override
    public final void O000000o() {
        // Clears the speed and the segment but keeps the whole-transfer start.
        O00000oO = 0;
        O000000o = 0;
    }
}
