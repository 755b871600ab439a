package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's Ad: no network. The type that every ad listener
 * callback hands back.
 */
public interface Ad {
}
