/*
 * Checks the list of extracted audio against MediaStoreProvider, which is registered under the
 * "media" authority. The test first starts the activity on an empty store to check the empty text
 * and the back button. It then inserts three audio rows and starts a new activity. Only the two
 * rows under Music/ExtractedAudio/ should be listed, newest first, with their formatted sizes.
 */
package com.melnenix.extract_audio_from_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list of the audio files saved under Music/ExtractedAudio/. */
@RunWith(RobolectricTestRunner.class)
public class ExtractedAudioActivityTest {
    /**
     * Inserts through the application's ContentResolver, the same one the activity queries.
     * DATE_ADDED is always given, so the provider does not stamp the current time and the order
     * stays under the test's control.
     */
    private static void addAudio(String name, String relativePath, long size, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Audio.Media.SIZE, size);
        values.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheExtractedFilesNewestFirstOrSaysThereAreNone() {
        // The provider must be registered before any activity is built, so that the activity's
        // query reaches it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ExtractedAudioActivity empty = Robolectric.buildActivity(ExtractedAudioActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noAudioText).getVisibility());
        empty.findViewById(R.id.backButton).performClick();
        // The back button calls finish(), so the activity reports isFinishing().
        assertTrue(empty.isFinishing());

        addAudio("extracted_old.m4a", "Music/ExtractedAudio/", 1000, 1000);
        addAudio("extracted_new.m4a", "Music/ExtractedAudio/", 2048, 2000);
        // This row has the newest date, but its path is Music/ rather than the extraction folder,
        // so it must be left out. That is why the expected count is 2, not 3.
        addAudio("song.m4a", "Music/", 4096, 3000);
        ExtractedAudioActivity activity = Robolectric.buildActivity(ExtractedAudioActivity.class).setup().get();
        // Idling the main looper lets the RecyclerView lay out its rows, which the getChildAt
        // calls below rely on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.noAudioText).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("extracted_new.m4a", text(list.getChildAt(0), R.id.fileNameTextView));
        // Per this assertion, 2048 bytes is shown as "2.00 KB", while 1000 bytes stays in bytes as
        // "1000 B".
        assertEquals("2.00 KB", text(list.getChildAt(0), R.id.fileSizeTextView));
        assertEquals("extracted_old.m4a", text(list.getChildAt(1), R.id.fileNameTextView));
        assertEquals("1000 B", text(list.getChildAt(1), R.id.fileSizeTextView));
    }
}
