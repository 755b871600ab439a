/*
 * Marker interface extending NetworkExtras with no members of its own; marked deprecated.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface O0000OOo extends NetworkExtras {

}
