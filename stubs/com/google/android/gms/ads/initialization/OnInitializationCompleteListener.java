// Stand-in for the Google Mobile Ads service (not served here): only what the app calls; nothing goes to a network.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
