// Stand-in for Facebook Audience Network's ad type: no ad server is reached here.
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad interface.
 */
public interface Ad {
}
