// Replacement for FFmpegKit (not served here): runs Debian's ffmpeg and ffprobe; only what the app calls.
package com.arthenica.ffmpegkit;

/** Only a parameter type here: the app passes null, and the replacement logs nothing through it. */
public interface LogCallback {
}
