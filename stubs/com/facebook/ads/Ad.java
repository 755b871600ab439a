/*
 * Stand-in for the Facebook Audience Network SDK's Ad: no network. The type that every ad listener
 * callback hands back.
 */
package com.facebook.ads;

public interface Ad {
}
