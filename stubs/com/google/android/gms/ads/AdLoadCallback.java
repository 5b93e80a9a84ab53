// Stand-in for the Google Mobile Ads service (not served here): only what the app calls; nothing goes to a network.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
