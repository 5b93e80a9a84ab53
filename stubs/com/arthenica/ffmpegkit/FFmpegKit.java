// Replacement for FFmpegKit (not served here): runs Debian's ffmpeg and ffprobe; only what the app calls.
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFmpegKit {
    /**
     * Runs ffmpeg on a background thread, feeding the statistics callback while it encodes, then
     * calls the complete callback. The log callback is not used.
     */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession();
        new Thread(() -> {
            session.execute("ffmpeg", List.of("-nostats", "-progress", "pipe:1"), command, statisticsCallback);
            completeCallback.apply(session);
        }).start();
        return session;
    }
}
