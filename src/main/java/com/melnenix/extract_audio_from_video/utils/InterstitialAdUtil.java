package com.melnenix.extract_audio_from_video.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one preloaded interstitial ad and shows it when asked. Each shown ad is replaced by a new
 * load, and the caller's onDone always runs: after the ad closes, when it fails to show, or at once
 * when no ad is ready.
 */
public class InterstitialAdUtil {
    private static final String TAG = "InterstitialAdUtil";
    private static InterstitialAd interstitialAd;

    public static void preloadAd(Context context, String adUnitId) {
        if (interstitialAd != null) return;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                Log.d(TAG, "Interstitial ad loaded");
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(TAG, "Interstitial ad failed to load: " + loadAdError.getMessage());
                interstitialAd = null;
            }
        });
    }

    public static void maybeShowAd(Activity activity, String adUnitId, Runnable onDone) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            Log.d(TAG, "No interstitial ad ready");
            onDone.run();
            preloadAd(activity, adUnitId);
            return;
        }
        // A shown ad is not shown again.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onDone.run();
                preloadAd(activity, adUnitId);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e(TAG, "Interstitial ad failed to show: " + adError.getMessage());
                onDone.run();
                preloadAd(activity, adUnitId);
            }
        });
        ad.show(activity);
    }
}
