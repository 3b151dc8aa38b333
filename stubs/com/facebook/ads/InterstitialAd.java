// Stand-in for Facebook Audience Network's full-screen ad: there is no ad server here, so it never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Fixed false, whereas the library's becomes true after loading.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
