/*
 * Lets the user pick a video and saves its audio track as an AAC .m4a file in the shared Music
 * collection. Picking a video stores its URI in selectedVideoUri and enables the extract button.
 * extractAudio first creates the destination MediaStore row on the main thread. A worker thread
 * then copies and probes the video and starts FFmpegKit asynchronously. FFmpegKit's callbacks post
 * back to the main thread, which copies the result into the row, finishes or deletes it, and
 * removes the cache files. Storage permissions are requested through Dexter only on Android 9 and
 * below.
 */
package com.melnenix.extract_audio_from_video;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.FFprobeSession;
import com.bumptech.glide.Glide;
import com.melnenix.extract_audio_from_video.utils.InterstitialAdUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks one video, copies it into the cache, checks it for an audio track, extracts the audio with
 * FFmpeg into a temp file, and then copies that file into a MediaStore entry under Music, kept
 * pending until then on Android 10 and above.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Subfolder placed under the public Music directory on both storage paths. The trailing slash
     * lets it end RELATIVE_PATH and be joined with a file name.
     */
    public static final String OUTPUT_DIR = "ExtractedAudio/";
    private static final String TAG = "MainActivity";

    private LinearLayout cardPickVideo, btnExtractAudio, btnViewExtractedAudio;
    private TextView selectedVideoPath, originalFileSize, statusText, extractionProgressText;
    private ImageView selectedVideoThumbnail;
    /**
     * Set only by the picker callback and cleared after a successful save. extractAudio refuses to
     * start while it is null, and the final cleanup re-enables the extract button only when it is
     * still set.
     */
    private Uri selectedVideoUri;
    private LottieAnimationView progressRound;
    private ProgressBar extractionProgressBar;
    /**
     * Counts failed results of requestPermissions for this activity instance and is reset to zero
     * when every permission is granted. A value above 1 picks the "denied repeatedly" toast, and 3
     * or more forces the settings dialog.
     */
    private int permissionDenialCount = 0;

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires. A null uri means the user left the picker
     * without choosing, so the selection views are hidden and extraction stays disabled.
     */
    private final ActivityResultLauncher<String> videoPicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            uri -> {
                if (uri != null) {
                    selectedVideoUri = uri;
                    selectedVideoThumbnail.setVisibility(View.VISIBLE);

                    // Set thumbnail using Glide
                    Glide.with(this).load(uri)
                            .centerCrop()
                            .into(selectedVideoThumbnail);

                    // Get file name and size
                    String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
                    // The provider may return a null cursor or no row. In both cases the "Unknown"
                    // name and the n/a size stay in place. Example: a SIZE of 1536 is shown as
                    // "1.50 KB" through formatFileSize.
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    String name = "Unknown";
                    String sizeStr = getString(R.string.original_size_n_a);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                            long sizeBytes = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                            sizeStr = formatFileSize(sizeBytes);
                        }
                        cursor.close();
                    }
                    selectedVideoPath.setText(name);
                    originalFileSize.setVisibility(View.VISIBLE);
                    originalFileSize.setText(getString(R.string.original_size) + sizeStr);

                    // Extraction is enabled only after a video is held in selectedVideoUri.
                    btnExtractAudio.setEnabled(true);
                } else {
                    selectedVideoPath.setText(R.string.no_video_selected_for_extraction);
                    statusText.setTextColor(0xFF8B0000); // Dark red
                    selectedVideoThumbnail.setVisibility(View.GONE);
                    originalFileSize.setVisibility(View.GONE);
                    btnExtractAudio.setEnabled(false);
                    Toast.makeText(this, R.string.no_video_selected_for_extraction, Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Finds the views, wires the three buttons and preloads the ad so it may be ready after the
     * first save. On Android 9 and below it also asks for storage permissions up front. The pick
     * button asks again through checkPermissionsForVideoPicker on every tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cardPickVideo = findViewById(R.id.cardPickVideo);
        btnExtractAudio = findViewById(R.id.btnExtractAudio);
        btnViewExtractedAudio = findViewById(R.id.btnViewExtractedAudio);
        selectedVideoPath = findViewById(R.id.selectedVideoPath);
        originalFileSize = findViewById(R.id.originalFileSize);
        selectedVideoThumbnail = findViewById(R.id.selectedVideoThumbnail);
        statusText = findViewById(R.id.statusText);
        progressRound = findViewById(R.id.progress_round);
        extractionProgressBar = findViewById(R.id.extractionProgressBar);
        extractionProgressText = findViewById(R.id.extractionProgressText);

        cardPickVideo.setOnClickListener(v -> {
            Log.d(TAG, "cardPickVideo clicked, calling checkPermissionsForVideoPicker");
            checkPermissionsForVideoPicker();
        });
        btnExtractAudio.setOnClickListener(v -> extractAudio());
        btnViewExtractedAudio.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ExtractedAudioActivity.class)));

        // Preload the interstitial ad
        InterstitialAdUtil.preloadAd(this, getString(R.string.interstitial_id));

        // Only request permissions for Android 9 and below (API 28-). For API 29+, the system content picker is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissions();
        }
    }

    /**
     * Called only after a successful save. ExtractedAudioActivity is started from the callback
     * handed to maybeShowAd, so the list of saved audio opens once that utility calls back.
     */
    private void showInterstitialAd() {
        InterstitialAdUtil.maybeShowAd(this, getString(R.string.interstitial_id), () -> {
            startActivity(new Intent(this, ExtractedAudioActivity.class));
            Log.d("Save", "Ad finished after save");
        });
    }

    /**
     * On API 29 and above the picker opens at once. Below that, READ_EXTERNAL_STORAGE must be
     * granted first. A rationale request just continues the system prompt, and a denial shows a
     * toast without touching permissionDenialCount.
     */
    private void checkPermissionsForVideoPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For Android 10 (API 29) and above, use the system content picker without a runtime permission.
            videoPicker.launch("video/*");
        } else {
            // For Android 9 and below, request READ_EXTERNAL_STORAGE permission before launching the picker.
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                videoPicker.launch("video/*");
                            } else {
                                Toast.makeText(MainActivity.this, "Storage permission denied", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    /**
     * Asks for read and write storage permission in one request. Example: a first, non-permanent
     * denial makes the count 1, shows permissions_denied and opens no dialog. A permanent denial
     * opens the dialog at once, and so does a third denial.
     */
    private void requestPermissions() {
        Log.d(TAG, "Requesting permissions for API: " + Build.VERSION.SDK_INT);
        // This method will only be called on Android 9 and below, where saving the audio also
        // needs WRITE_EXTERNAL_STORAGE.
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.READ_EXTERNAL_STORAGE;

        Dexter.withContext(this)
                .withPermissions(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (!report.areAllPermissionsGranted()) {
                            permissionDenialCount++;
                            String message = permissionDenialCount > 1 ?
                                    getString(R.string.permission_denied_repeatedly) :
                                    getString(R.string.permissions_denied);
                            Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                            Log.w(TAG, "Permissions denied, denial count: " + permissionDenialCount);
                            // One permanently denied permission is enough, because the system no
                            // longer prompts for it and only the settings screen can grant it.
                            boolean isPermanentlyDenied = false;
                            for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
                                if (response.isPermanentlyDenied()) {
                                    isPermanentlyDenied = true;
                                    break;
                                }
                            }
                            if (isPermanentlyDenied || permissionDenialCount >= 3) {
                                showPermissionSettingsDialog();
                            }
                        } else {
                            Log.d(TAG, "All permissions granted");
                            Toast.makeText(MainActivity.this, R.string.permissions_granted, Toast.LENGTH_SHORT).show();
                            // A grant resets the count, so a later denial starts again from the
                            // first-denial message.
                            permissionDenialCount = 0;
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        Log.d(TAG, "Showing permission rationale");
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Not cancelable, so a back press or an outside tap cannot close it; only the two buttons do.
     * The positive button opens this app's details screen through a package: URI built from
     * getPackageName.
     */
    private void showPermissionSettingsDialog() {
        Log.d(TAG, "Showing permission settings dialog");
        new AlertDialog.Builder(this)
                .setTitle("Permissions Required")
                .setMessage("This app requires storage permissions to access videos. Please enable them in the app settings:\n\n" +
                        "1. Go to Settings.\n" +
                        "2. Tap Apps or Application Manager.\n" +
                        "3. Find and select this app.\n" +
                        "4. Tap Permissions.\n" +
                        "5. Enable " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "Media permissions" : "Storage permissions") + ".")
                .setPositiveButton("Go to Settings", (dialog, which) -> {
                    Log.d(TAG, "User clicked 'Go to Settings'");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    Log.d(TAG, "User clicked 'Cancel' on settings dialog");
                    dialog.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Copies the picked content into cache/temp under a millisecond-stamped name so that FFprobe
     * and FFmpeg can read it by file path. It reads 1 KB at a time until read returns -1. Any
     * failure returns null, including a null stream from openInputStream, whose read then throws
     * inside the try. extractAudio treats null as an unreadable video and deletes the copy when it
     * is done.
     */
    private File getFileFromUri(Uri uri) {
        try {
            String fileName = "temp_video_" + System.currentTimeMillis() + ".mp4";
            File tempDir = new File(getCacheDir(), "temp");
            // mkdirs creates cache/temp the first time, before the FileOutputStream below needs
            // the folder.
            if (!tempDir.exists()) tempDir.mkdirs();
            File file = new File(tempDir, fileName);
            try (InputStream inputStream = getContentResolver().openInputStream(uri);
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "Error copying input file: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the MediaStore DURATION column, in milliseconds. It returns 0 when the provider gives
     * a null cursor, no row or an exception. A result of 0 switches off percentage updates in the
     * statistics callback of extractAudio.
     */
    private long getVideoDuration(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DURATION}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting video duration: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Runs FFprobe synchronously, so it must stay off the main thread; extractAudio calls it from
     * its worker thread. Only a successful run that lists no audio stream returns false.
     */
    private boolean hasAudioStream(File input) {
        try {
            // -v quiet keeps FFprobe's banner and log lines out of the output, so only the JSON is
            // parsed. -select_streams a limits the listed streams to audio. A non-empty "streams"
            // array therefore means at least one audio track, and a missing or empty array means none.
            String command = "-v quiet -i " + input.getAbsolutePath() + " -show_streams -select_streams a -print_format json";
            FFprobeSession session = FFprobeKit.execute(command);
            if (session.getReturnCode().isValueSuccess()) {
                String output = session.getOutput();
                Log.d(TAG, "FFprobe output: " + output);
                JSONObject json = new JSONObject(output);
                JSONArray streams = json.optJSONArray("streams");
                boolean hasAudio = streams != null && streams.length() > 0;
                Log.d(TAG, "Audio streams detected: " + hasAudio);
                return hasAudio;
            } else {
                Log.e(TAG, "FFprobe failed: " + session.getFailStackTrace());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checking audio streams: " + e.getMessage());
        }
        // A failed probe or unparsable output falls through to true, so FFmpeg still runs. If the
        // file really has no audio, FFmpeg's failure branch can still report that when its log
        // mentions stream mapping and no audio.
        Log.w(TAG, "Assuming audio exists due to FFprobe failure");
        return true; // Fallback to allow extraction
    }

    /**
     * Runs on the main thread. It sets up the progress views and then creates the MediaStore row
     * before any copying, so a refused insert stops early. Every later failure deletes that row,
     * so no empty entry is left in Music.
     */
    private void extractAudio() {
        if (selectedVideoUri == null) {
            statusText.setText(R.string.no_video_selected_for_extraction);
            statusText.setTextColor(0xFF8B0000); // Dark red
            Toast.makeText(this, R.string.no_video_selected_for_extraction, Toast.LENGTH_SHORT).show();
            return;
        }
        statusText.setText(R.string.extracting);
        statusText.setTextColor(Color.BLACK);
        // Disabled while this extraction runs, so a second tap cannot save the same audio twice.
        btnExtractAudio.setEnabled(false);
        progressRound.setVisibility(View.VISIBLE);
        progressRound.playAnimation();
        extractionProgressBar.setVisibility(View.VISIBLE);
        extractionProgressText.setVisibility(View.VISIBLE);
        extractionProgressBar.setProgress(0);
        extractionProgressText.setText("0%");

        // One timestamp with second resolution names both the public file and the cache temp
        // output of the same run.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String displayName = "extracted_" + timestamp + ".m4a";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp4");
        // On Android 10 and above the row starts pending, so other apps do not see the file until
        // IS_PENDING returns to 0 after the copy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/" + OUTPUT_DIR);
            values.put(MediaStore.Audio.Media.IS_PENDING, 1);
        } else {
            // Android 9 and below have neither column: the entry names its file by path, which the
            // app may write with WRITE_EXTERNAL_STORAGE.
            File musicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), OUTPUT_DIR);
            musicDir.mkdirs();
            values.put(MediaStore.Audio.Media.DATA, new File(musicDir, displayName).getAbsolutePath());
        }

        // insert returns null when the provider refuses the row. The early return then undoes the
        // progress views set up above and re-enables the button.
        Uri mediaStoreUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (mediaStoreUri == null) {
            statusText.setText(R.string.error_creating_media_store_entry);
            statusText.setTextColor(0xFF8B0000); // Dark red
            Toast.makeText(this, R.string.error_creating_media_store_entry, Toast.LENGTH_SHORT).show();
            btnExtractAudio.setEnabled(true);
            progressRound.setVisibility(View.GONE);
            extractionProgressBar.setVisibility(View.GONE);
            extractionProgressText.setVisibility(View.GONE);
            Log.e(TAG, "Failed to create MediaStore entry");
            return;
        }

        // Copying and probing a large video take a while, so they run off the main thread, and
        // what they show is posted back to it. The picked URI is read now, before another pick.
        Uri videoUri = selectedVideoUri;
        new Thread(() -> {
            File input = getFileFromUri(videoUri);
            // Nothing was copied here, so only the MediaStore row is removed; the UI work is
            // posted because views belong to the main thread.
            if (input == null || !input.exists()) {
                runOnUiThread(() -> {
                    statusText.setText(R.string.error_accessing_video_file);
                    statusText.setTextColor(0xFF8B0000); // Dark red
                    Toast.makeText(this, R.string.error_accessing_video_file, Toast.LENGTH_SHORT).show();
                    progressRound.setVisibility(View.GONE);
                    extractionProgressBar.setVisibility(View.GONE);
                    extractionProgressText.setVisibility(View.GONE);
                    getContentResolver().delete(mediaStoreUri, null, null);
                    btnExtractAudio.setEnabled(true);
                    Log.e(TAG, "Input file is null or does not exist");
                });
                return;
            }

            // Check for audio stream
            if (!hasAudioStream(input)) {
                // FFmpeg will not run on this path, so both the MediaStore row and the cache copy
                // of the video are removed here.
                runOnUiThread(() -> {
                    statusText.setText(R.string.no_audio_found_in_video);
                    statusText.setTextColor(0xFF8B0000); // Dark red
                    Toast.makeText(this, R.string.no_audio_found_in_video, Toast.LENGTH_SHORT).show();
                    progressRound.setVisibility(View.GONE);
                    extractionProgressBar.setVisibility(View.GONE);
                    extractionProgressText.setVisibility(View.GONE);
                    getContentResolver().delete(mediaStoreUri, null, null);
                    input.delete();
                    btnExtractAudio.setEnabled(true);
                    Log.e(TAG, "No audio stream found in video");
                });
                return;
            }

            // Read from the original URI, not the cache copy, because MediaStore holds the
            // duration column.
            long videoDuration = getVideoDuration(videoUri);
            if (videoDuration <= 0) {
                Log.w(TAG, "Video duration unavailable, progress may be inaccurate");
            }

            // Kept in the app cache because FFmpeg writes to a file path. The MediaStore row is
            // filled from this file afterwards.
            File tempOutput = new File(getCacheDir(), "temp_audio_" + timestamp + ".m4a");
            // -vn drops the video, and -acodec aac encodes the audio as AAC. The .m4a extension
            // makes FFmpeg choose the MP4 container, which matches the audio/mp4 MIME type given
            // to the row.
            String command = "-i " + input.getAbsolutePath() +
                    " -vn" +
                    " -acodec aac" +
                    " " + tempOutput.getAbsolutePath();

            // executeAsync returns at once, so the worker thread ends here. The completion and
            // statistics callbacks arrive later from FFmpegKit, and each posts to the main thread
            // because it touches views. The null third argument means no log callback.
            FFmpegKit.executeAsync(command, session -> {
                runOnUiThread(() -> {
                    if (session.getReturnCode().isValueSuccess()) {
                        // Streams the encoded file into the pending MediaStore row 1 KB at a time.
                        // Both streams close before the success views change.
                        try (FileInputStream fis = new FileInputStream(tempOutput);
                             OutputStream os = getContentResolver().openOutputStream(mediaStoreUri)) {
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = fis.read(buffer)) != -1) {
                                os.write(buffer, 0, length);
                            }
                            // The same ContentValues is reused here, so it is cleared first. The
                            // update then changes only IS_PENDING and does not resend the display
                            // name, MIME type or path. Android 9 and below have no IS_PENDING.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                values.clear();
                                values.put(MediaStore.Audio.Media.IS_PENDING, 0);
                                getContentResolver().update(mediaStoreUri, values, null, null);
                            }
                            statusText.setText(R.string.extract_successful);
                            statusText.setTextColor(Color.BLACK);
                            selectedVideoPath.setText(R.string.select_a_new_video_to_extract);
                            selectedVideoThumbnail.setVisibility(View.GONE);
                            originalFileSize.setVisibility(View.GONE);
                            btnExtractAudio.setEnabled(false);
                            selectedVideoUri = null;

                            // Show interstitial ad after successful save
                            showInterstitialAd();
                        } catch (Exception e) {
                            // A failed copy or update removes the row. The cache files are still
                            // removed by the shared cleanup after this branch.
                            statusText.setText(R.string.extract_failed_error_saving_file);
                            statusText.setTextColor(0xFF8B0000); // Dark red
                            Toast.makeText(this, R.string.extract_failed_error_saving_file, Toast.LENGTH_SHORT).show();
                            getContentResolver().delete(mediaStoreUri, null, null);
                            Log.e(TAG, "Error copying to MediaStore: " + e.getMessage());
                        }
                    } else {
                        String errorLog = session.getFailStackTrace();
                        // FFmpeg fails with these words when the input has no audio stream to map.
                        // This covers files that hasAudioStream let through after a failed probe.
                        if (errorLog != null && errorLog.contains("Stream mapping") && errorLog.contains("no audio")) {
                            statusText.setText(R.string.no_audio_found_in_video);
                            Toast.makeText(this, R.string.no_audio_found_in_video, Toast.LENGTH_SHORT).show();
                        } else {
                            statusText.setText(R.string.extract_failed_error_saving_file);
                            Toast.makeText(this, R.string.extract_failed_error_saving_file, Toast.LENGTH_SHORT).show();
                        }
                        statusText.setTextColor(0xFF8B0000); // Dark red
                        getContentResolver().delete(mediaStoreUri, null, null);
                        Log.e(TAG, "FFmpeg failed: " + errorLog);
                    }
                    // Runs after both the success and the failure branch, so the progress views
                    // always hide and both cache files are deleted.
                    progressRound.setVisibility(View.GONE);
                    extractionProgressBar.setVisibility(View.GONE);
                    extractionProgressText.setVisibility(View.GONE);
                    // The success path cleared selectedVideoUri; after a failure the same video
                    // may be tried again.
                    btnExtractAudio.setEnabled(selectedVideoUri != null);
                    if (input != null && input.exists()) input.delete();
                    if (tempOutput.exists()) tempOutput.delete();
                });
            }, null, statistics -> {
                // Example: a statistics time of 30000 ms in a 120000 ms video gives 3000000 /
                // 120000 = 25 percent. Integer division rounds down, and min caps the value at 100
                // even if the reported time passes the duration.
                runOnUiThread(() -> {
                    if (videoDuration > 0) {
                        long time = (long) statistics.getTime();
                        if (time > 0) {
                            int progress = (int) Math.min(100, (time * 100) / videoDuration);
                            extractionProgressBar.setProgress(progress);
                            extractionProgressText.setText(progress + "%");
                        }
                    }
                });
            });
        }).start();
    }

    /**
     * Uses 1024-based units and two decimals, formatted in the default locale. Example: 1536 gives
     * "1.50 KB" and 5242880 gives "5.00 MB". The thresholds are int products, and 1024 * 1024 *
     * 1024 = 1073741824 still fits in an int.
     */
    static String formatFileSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format("%.2f KB", bytes / 1024.0);
        if (bytes < 1024 * 1024 * 1024) return String.format("%.2f MB", bytes / (1024.0 * 1024));
        return String.format("%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }
}
