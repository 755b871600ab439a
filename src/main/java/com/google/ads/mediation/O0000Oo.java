/*
 * Subclass of zza whose zzt callback forwards a value from the adapter's O00000oO to O00000oo
 * through zzc. It does this only when both fields are non-null.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.reward.zza;

final class O0000Oo extends zza {
    private final AbstractAdViewAdapter O000000o;

    O0000Oo(AbstractAdViewAdapter adViewAdapter) {
        O000000o = adViewAdapter;
    }

    @Override
    public final void zzt() {
        if (O000000o.O00000oO != null && O000000o.O00000oo != null) {
            O000000o.O00000oo.zzc(O000000o.O00000oO.zzba());
        }
    }
}
