package com.melnenix.extract_audio_from_video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Activity displaying a splash screen with an app open ad.
 */
public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private AppOpenAd appOpenAd;
    private ProgressBar progressBar;
    private long loadTime = 0;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread along with the ad callbacks,
     * and all of them share one view of hasNavigated.
     */
    private final Handler handler;
    private final long adTimeoutMs = 10000; // 10 seconds timeout
    /**
     * Timeout, load failure, dismissal and show failure can all call navigateToMainActivity; this
     * flag makes only the first call start MainActivity.
     */
    private boolean hasNavigated = false;

    /**
     * Constructs a new SplashActivity, initializing the handler.
     */
    public SplashActivity() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Initialize progress bar
        progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Initialize AdMob
        MobileAds.initialize(this, initializationStatus -> {
            Log.d(TAG, "MobileAds initialized: " + initializationStatus.toString());
            loadAppOpenAd();
        });

        // Set timeout to navigate to MainActivity if no ad is shown in time
        handler.postDelayed(() -> {
            if (!hasNavigated) {
                Log.d(TAG, "Ad timeout reached, navigating to MainActivity");
                navigateToMainActivity();
            }
        }, adTimeoutMs);
    }

    @Override
    protected void onDestroy() {
        // A splash closed with Back or rotated away starts nothing more: its timeout is dropped,
        // and ad callbacks that arrive later find hasNavigated set.
        handler.removeCallbacksAndMessages(null);
        hasNavigated = true;
        super.onDestroy();
    }

    /**
     * Loads an app open ad.
     */
    private void loadAppOpenAd() {
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this,
                getString(R.string.app_open_id),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        Log.d(TAG, "App Open Ad loaded successfully");
                        // loadTime is set before showAppOpenAd so that isAdValid passes. If the
                        // timeout already navigated, the ad is kept but never shown.
                        appOpenAd = ad;
                        loadTime = new Date().getTime();
                        if (!hasNavigated) {
                            showAppOpenAd();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e(TAG, "Ad failed to load: " + loadAdError.getMessage());
                        appOpenAd = null;
                        navigateToMainActivity();
                    }
                });
    }

    /**
     * Shows the app open ad if valid.
     */
    private void showAppOpenAd() {
        if (appOpenAd != null && isAdValid() && !hasNavigated) {
            Log.d(TAG, "Attempting to show App Open Ad");
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed");
                    appOpenAd = null;
                    navigateToMainActivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.e(TAG, "Ad failed to show: " + adError.getMessage());
                    appOpenAd = null;
                    navigateToMainActivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad shown successfully");
                    // Without this, the 10-second timeout could open MainActivity behind an ad
                    // that is still on screen. From here on, only dismissal or show failure
                    // navigates.
                    handler.removeCallbacksAndMessages(null); // Clear timeout
                }
            });
            appOpenAd.show(SplashActivity.this);
        } else {
            Log.w(TAG, "Ad not shown: appOpenAd=" + appOpenAd + ", isAdValid=" + isAdValid() + ", hasNavigated=" + hasNavigated);
            navigateToMainActivity();
        }
    }

    /**
     * Checks if the loaded ad is still valid (within 4 hours).
     *
     * @return True if the ad is valid, false otherwise.
     */
    private boolean isAdValid() {
        long currentTime = new Date().getTime();
        // 1000 * 60 * 60 * 4 = 14,400,000 ms, which is 4 hours and fits in an int. A loadTime of 0
        // means no ad has loaded, so the ad is invalid.
        boolean isValid = loadTime > 0 && (currentTime - loadTime) < (1000 * 60 * 60 * 4);
        Log.d(TAG, "Ad validity check: loadTime=" + loadTime + ", now=" + currentTime + ", valid=" + isValid);
        return isValid;
    }

    /**
     * Navigates to the MainActivity and finishes this activity.
     */
    private void navigateToMainActivity() {
        if (!hasNavigated) {
            Log.d(TAG, "Navigating to MainActivity");
            hasNavigated = true;
            // Clear any pending timeout
            handler.removeCallbacksAndMessages(null);
            // Hide progress bar
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Finishing the splash keeps Back from returning to it.
            finish();
        }
    }
}
