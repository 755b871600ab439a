/*
 * Stand-in for the Google Mobile Ads SDK's renamed reward callback base zza: no network. Only the
 * one hook that com.google.ads.mediation.O0000Oo overrides.
 */
package com.google.android.gms.ads.reward;

public abstract class zza {

    public abstract void zzt();
}
