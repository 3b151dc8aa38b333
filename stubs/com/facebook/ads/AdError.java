// Stand-in for Facebook Audience Network's error: the stand-in ads never report one.
package com.facebook.ads;

/**
 * Has no error code or message, unlike the library class.
 */
public class AdError {
}
