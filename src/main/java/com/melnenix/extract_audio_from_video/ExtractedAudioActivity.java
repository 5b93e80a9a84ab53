/*
 * Lists the audio files saved in the extraction folder, newest first, each with its name, size and
 * date added. onCreate calls loadAudioFiles first and only then sets up the list, because the
 * empty-text and list visibility both depend on what the load found. loadAudioFiles asks the media
 * store for three columns, picks a selection that fits the Android version, and turns each row
 * into three display strings in audioFiles. AudioAdapter reads that same list by position, so the
 * list must be filled before the adapter is attached and must not change afterwards.
 */
package com.melnenix.extract_audio_from_video;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the audio files that MainActivity saved under Music/ExtractedAudio/, newest first.
 */
public class ExtractedAudioActivity extends AppCompatActivity {
    /**
     * Each entry holds three strings in a fixed order: display name, formatted size and formatted
     * date. It is filled once in onCreate and read by AudioAdapter by index.
     */
    private final List<String[]> audioFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extracted_audio);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView noAudioText = findViewById(R.id.noAudioText);

        // With no matching rows the list stays empty, so the empty text is shown and the
        // RecyclerView is hidden.
        loadAudioFiles();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AudioAdapter());
        noAudioText.setVisibility(audioFiles.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(audioFiles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadAudioFiles() {
        // The cursor reads below use positions 0, 1 and 2, so the column order here must stay
        // name, size, date.
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED};
        // On Android 10 and later the row's RELATIVE_PATH must equal this string exactly. A file
        // stored directly in Music/ therefore does not match and is not listed.
        String[] selectionArgs = {Environment.DIRECTORY_MUSIC + "/" + MainActivity.OUTPUT_DIR};
        String selection = MediaStore.Audio.Media.RELATIVE_PATH + "=?";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 9 and below have no RELATIVE_PATH; MainActivity saved these files by path.
            selection = MediaStore.Audio.Media.DATA + " LIKE ?";
            selectionArgs[0] = Environment.getExternalStoragePublicDirectory(selectionArgs[0]) + "/%";
        }
        // Dates are shown to the minute, in the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // The provider sorts by DATE_ADDED descending, which gives the newest-first order.
        // try-with-resources closes the cursor even if a row fails to read.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once and leaves the list empty. A DATE_ADDED of 2000
            // becomes new Date(2000000), which is 33 minutes and 20 seconds after the epoch,
            // formatted in local time.
            while (cursor != null && cursor.moveToNext()) {
                // DATE_ADDED is in seconds.
                audioFiles.add(new String[]{cursor.getString(0), MainActivity.formatFileSize(cursor.getLong(1)),
                        dateFormat.format(new Date(cursor.getLong(2) * 1000))});
            }
        }
    }

    /**
     * Each row inflates item_resized inside an anonymous ViewHolder. The three TextViews are
     * looked up again on every bind rather than cached.
     */
    private class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resized, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Indices 0, 1 and 2 match the order that loadAudioFiles stored.
            String[] file = audioFiles.get(position);
            ((TextView) holder.itemView.findViewById(R.id.fileNameTextView)).setText(file[0]);
            ((TextView) holder.itemView.findViewById(R.id.fileSizeTextView)).setText(file[1]);
            ((TextView) holder.itemView.findViewById(R.id.fileDateTextView)).setText(file[2]);
        }

        @Override
        public int getItemCount() {
            return audioFiles.size();
        }
    }
}
