/*
 * Tests the storage-permission flow on Android 9, where MainActivity asks through Dexter both at
 * start and when the picker card is clicked. setUp forces SDK_INT to Android 9 before building the
 * activity, and tearDown restores it and clears Dexter's static instance so that the next test
 * starts a fresh request. answerDexter builds the DexterActivity that Dexter started. When the
 * permission is missing, it refuses every requested permission, with the rationale flag choosing
 * between a plain denial and a permanent one. The cases are a grant, a plain denial and a
 * permanent denial.
 */
package com.melnenix.extract_audio_from_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** On Android 9 and below, the storage permission is asked through Dexter. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Application application = RuntimeEnvironment.getApplication();
    private final int sdk = Build.VERSION.SDK_INT;
    private MainActivity main;

    @Before
    public void setUp() {
        // This is set before the activity is built, so its launch already sees Android 9.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Dexter keeps a static instance between requests; without this reset, a request from one
        // test could leak into the next.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
    }

    /** Opens the DexterActivity that Dexter started; the permissions it asks for are refused. */
    private void answerDexter(boolean askAgainLater) {
        // The intent comes from the application's started activities, because Dexter starts
        // DexterActivity from there.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
        // When the permission is already granted there is no request to answer, and Dexter reports
        // the grant on its own.
        if (application.checkSelfPermission(STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
            assertEquals(42, request.requestCode);
            // This is cleared so that later checks of started activities see only what follows the
            // answer.
            shadowOf(application).clearNextStartedActivities();
            for (String permission : request.requestedPermissions) {
                // A true rationale flag after a denial means the app may ask again, which is a
                // plain denial. A false flag means the denial is permanent.
                shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgainLater);
            }
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            // The denial is delivered under the same request code that the test checked above.
            dexter.onRequestPermissionsResult(42, request.requestedPermissions, denied);
        }
        // Idling the looper runs Dexter's posted callbacks, which show the toasts or the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantAtStartThenThePickerOpens() {
        shadowOf(application).grantPermissions(STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerDexter(false);
        assertEquals(main.getString(R.string.permissions_granted), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.cardPickVideo).performClick();
        // The pick repeats the Dexter round. Only after it does the picker intent appear.
        answerDexter(false);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
    }

    @Test
    public void aPlainDenialShowsTheMessageAndNoDialogAndKeepsThePickerShut() {
        answerDexter(true);
        assertEquals(main.getString(R.string.permissions_denied), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        main.findViewById(R.id.cardPickVideo).performClick();
        answerDexter(true);
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
        // After a denial the picker must not open.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aPermanentDenialOffersTheAppSettings() {
        // The permanent denial must raise a dialog whose positive button opens this app's details
        // page in Settings.
        answerDexter(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.melnenix.extract_audio_from_video", settings.getDataString());
    }
}
