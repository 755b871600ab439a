/*
 * Stand-in for the Facebook Audience Network SDK's AdError: no network. The stand-in ads always
 * load, so no error is ever made.
 */
package com.facebook.ads;

public class AdError {
}
