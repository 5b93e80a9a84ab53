/*
 * Drives MainActivity from picking a video to saving its audio, using real videos made by the
 * ffmpeg command-line tool, which must be on the host's path. setUp registers a WatchedMediaStore
 * and builds a fresh activity for each test. A test inserts a video with pick, which also answers
 * the activity's picker intent, and then calls extract, which clicks the button and polls the main
 * looper until the status leaves "extracting". Afterwards the saved rows are read back from the
 * media store and the saved file is probed with ffprobe.
 */
package com.melnenix.extract_audio_from_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaStoreProvider;
import com.melnenix.extract_audio_from_video.utils.InterstitialAdUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picking a video, extracting its audio and the ad after saving, on a real video made with Debian's
 * ffmpeg, kept in the MediaStore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds the generated videos and copied-out audio, and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * This is the application's resolver, the same one the activity uses, so rows the test inserts
     * are the ones the app sees.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private MainActivity activity;
    /**
     * Kept so that a test can read readOnMainThread after the extraction has run.
     */
    private WatchedMediaStore media;

    /** Notes whether a stored file is read on the main thread, where a big video freezes the screen. */
    public static class WatchedMediaStore extends MediaStoreProvider {
        /**
         * The flag is combined with OR, so once a main-thread read is seen it stays true for the
         * rest of the test.
         */
        boolean readOnMainThread;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only mode "r" counts. The test's own write in pick uses a write mode on the main
            // thread and so does not set the flag.
            readOnMainThread |= mode.equals("r") && Looper.myLooper() == Looper.getMainLooper();
            return super.openFile(uri, mode);
        }
    }

    @Before
    public void setUp() {
        // The provider is registered before the activity is built, so everything the activity
        // queries, inserts and opens goes through this instance.
        media = Robolectric.setupContentProvider(WatchedMediaStore.class, "media");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Merging stderr into stdout puts ffmpeg's error text into the assertion message. Reading all
     * output before waitFor keeps the process from blocking on a full pipe, and any non-zero exit
     * fails the test.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A 2 s video made with ffmpeg, with a sine tone as its sound or with no sound. */
    private File video(String name, boolean withSound) throws Exception {
        File file = new File(folder.getRoot(), name);
        // The test pattern lasts 2 s at 160x120 and 10 frames per second, so the video has 20
        // frames.
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10"));
        // Without this second input the file has a video stream only, which the no-audio test
        // relies on.
        if (withSound) command.addAll(List.of("-f", "lavfi", "-i", "sine=duration=2"));
        // The video is encoded as MPEG-4 Part 2, and ffmpeg picks the container from the file
        // extension, for example .mp4.
        command.addAll(List.of("-c:v", "mpeg4", file.getPath()));
        run(command.toArray(new String[0]));
        return file;
    }

    /** Puts the file into the media store as the user's video, then picks it in the app. */
    private void pick(File file) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        // 2000 ms matches the 2 s length that video() generates.
        values.put(MediaStore.Video.Media.DURATION, 2000);
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The bytes go through the provider's openFile, so the activity later reads exactly this
        // file back.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
        }
        activity.findViewById(R.id.cardPickVideo).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        // The content URI is returned as the result data, as a system picker would return it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Clicks Extract Audio and waits for the background FFmpeg run to report; returns the status. */
    private String extract() throws Exception {
        activity.findViewById(R.id.btnExtractAudio).performClick();
        // The 60 s deadline bounds the wait. Each pass sleeps 20 ms and then idles the main
        // looper, so results posted from the background thread get to run.
        long deadline = System.currentTimeMillis() + 60000;
        while (text(R.id.statusText).equals(activity.getString(R.string.extracting)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.extractionProgressBar).getVisibility());
        // The cached copy of the video and the temporary .m4a are removed on every path.
        assertEquals(0, new File(activity.getCacheDir(), "temp").list().length);
        // No temp_audio_ file may be left directly in the cache directory. The directory listing
        // is used as the failure message.
        assertFalse(Arrays.toString(activity.getCacheDir().list()), Arrays.toString(activity.getCacheDir().list()).contains("temp_audio_"));
        return text(R.id.statusText);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The tests read the columns by index 0 to 4 in this order. RELATIVE_PATH and IS_PENDING exist
     * only in the Android 10 schema, so this helper is used only at the default SDK.
     */
    private Cursor audioEntries() {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.RELATIVE_PATH, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.IS_PENDING};
        return resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
    }

    @Test
    public void pickingShowsTheVideoAndCancellingDisablesExtraction() throws Exception {
        pick(video("holiday.mp4", true));
        assertEquals("holiday.mp4", text(R.id.selectedVideoPath));
        // The size must match a form such as "Original size: 123.45 KB", with two decimals.
        assertTrue(text(R.id.originalFileSize), text(R.id.originalFileSize).matches("Original size: \\d+\\.\\d\\d KB"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectedVideoThumbnail).getVisibility());
        assertTrue(activity.findViewById(R.id.btnExtractAudio).isEnabled());

        activity.findViewById(R.id.cardPickVideo).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        String noVideo = activity.getString(R.string.no_video_selected_for_extraction);
        assertEquals(noVideo, text(R.id.selectedVideoPath));
        assertEquals(noVideo, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.originalFileSize).getVisibility());
        assertFalse(activity.findViewById(R.id.btnExtractAudio).isEnabled());
    }

    @Test
    public void extractingSavesTheSoundAsAacAndOpensTheListAfterTheAd() throws Exception {
        pick(video("holiday.mp4", true));
        assertEquals(activity.getString(R.string.extract_successful), extract());
        // The copy of the picked video has to be read off the main thread.
        assertFalse("the video was copied on the main thread", media.readOnMainThread);
        assertNotEquals("0%", text(R.id.extractionProgressText));
        // After a success the button is disabled until another video is picked.
        assertFalse(activity.findViewById(R.id.btnExtractAudio).isEnabled());

        File saved = new File(folder.getRoot(), "saved.m4a");
        try (Cursor cursor = audioEntries()) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The name must be extracted_, then 8 digits, an underscore and 6 digits, ending in
            // .m4a.
            assertTrue(cursor.getString(1), cursor.getString(1).matches("extracted_\\d{8}_\\d{6}\\.m4a"));
            assertEquals("Music/ExtractedAudio/", cursor.getString(2));
            assertEquals("audio/mp4", cursor.getString(3));
            // IS_PENDING 0 means the row was published after writing and is not left pending.
            assertEquals(0, cursor.getInt(4));
            // The row's _id is appended to the audio URI, and the provider maps that last segment
            // to the stored file.
            Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            try (InputStream in = resolver.openInputStream(uri)) {
                Files.copy(in, saved.toPath());
            }
        }
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,codec_name:format=duration",
                "-of", "default=noprint_wrappers=1", saved.getPath());
        // The output lists the first stream's codec_name and codec_type and then the format
        // duration. This prefix therefore requires an AAC audio stream first and a length of
        // 2-point-something seconds.
        assertTrue(probe, probe.startsWith("codec_name=aac\ncodec_type=audio\nduration=2."));

        // The interstitial is shown and closed, then the list of extracted audio opens.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper above lets the ad step finish, and the next started activity must be
        // the list of extracted audio.
        assertEquals(ExtractedAudioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onAndroid9TheAudioIsSavedByItsPathAndListed() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Android 9. The finally block restores it so that other tests keep
        // the default SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // Android 9's media store has no RELATIVE_PATH or IS_PENDING.
            RuntimeEnvironment.getApplication().deleteDatabase("media.db");
            // The provider's SQLiteOpenHelper creates its table only when media.db is absent, so
            // deleting the file and registering again builds the Android 9 table with no
            // RELATIVE_PATH or IS_PENDING.
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            // Both storage permissions are granted before the activity is built.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Granted already, so Dexter answers at once at the start and at the pick.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            pick(video("holiday.mp4", true));
            assertEquals(activity.getString(R.string.extract_successful), extract());
            try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
                assertEquals(1, cursor.getCount());
                cursor.moveToFirst();
                File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                // Without RELATIVE_PATH the row is found by its DATA path, whose parent must be
                // the public Music/ExtractedAudio directory.
                assertEquals(new File(music, "ExtractedAudio"), new File(cursor.getString(0)).getParentFile());
            }
            ExtractedAudioActivity list = Robolectric.buildActivity(ExtractedAudioActivity.class).setup().get();
            // The list activity's Android 9 branch, a DATA LIKE match on that directory, must find
            // the one saved row.
            assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void failedExtractionsShowTheirMessageAndLeaveNoEntry() throws Exception {
        activity.findViewById(R.id.btnExtractAudio).performClick();
        // With no video picked, the status is set at once and no background run starts.
        assertEquals(activity.getString(R.string.no_video_selected_for_extraction), text(R.id.statusText));

        // A video with no audio stream must end with the no-audio message and leave no audio row
        // behind.
        pick(video("silent.mp4", false));
        assertEquals(activity.getString(R.string.no_audio_found_in_video), extract());
        try (Cursor cursor = audioEntries()) {
            assertEquals(0, cursor.getCount());
        }

        // A text file with an .mp4 name fails at the extraction step and must report the saving
        // error both as status and as a toast.
        File notAVideo = folder.newFile("notes.mp4");
        Files.writeString(notAVideo.toPath(), "not a video");
        pick(notAVideo);
        assertEquals(activity.getString(R.string.extract_failed_error_saving_file), extract());
        assertEquals(activity.getString(R.string.extract_failed_error_saving_file), ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = audioEntries()) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void interstitialWithNoAdReadyRunsOnDoneAtOnce() {
        boolean[] done = new boolean[1];
        // The first call uses up any ad that is ready, so the second finds none.
        InterstitialAdUtil.maybeShowAd(activity, "ad", () -> { });
        InterstitialAdUtil.maybeShowAd(activity, "ad", () -> done[0] = true);
        // No ad was ready, so onDone ran inside the maybeShowAd call itself, before it returned.
        assertTrue(done[0]);
    }
}
