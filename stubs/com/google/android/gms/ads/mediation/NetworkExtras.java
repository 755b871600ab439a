/*
 * Stand-in for the Google Mobile Ads SDK's NetworkExtras: no network. A marker type with no
 * members.
 */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
