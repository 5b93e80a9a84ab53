// Replacement for FFmpegKit (not served here): runs Debian's ffmpeg and ffprobe; only what the app calls.
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFprobeKit {
    /** Runs ffprobe and waits for it. */
    public static FFprobeSession execute(String command) {
        FFprobeSession session = new FFprobeSession();
        session.execute("ffprobe", List.of(), command, null);
        return session;
    }
}
