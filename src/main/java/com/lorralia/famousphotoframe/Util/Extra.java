/*
 * Holds the interstitial ad placement id as one shared constant.
 */
package com.lorralia.famousphotoframe.Util;

/** Ad placement ids; placeholders, as the ad stand-ins in stubs/ never load an ad. */
public class Extra {
    public static final String fb_Interstitial = "interstitial-placeholder";
}
