// Replacement for FFmpegKit (not served here): runs Debian's ffmpeg and ffprobe; only what the app calls.
package com.arthenica.ffmpegkit;

public class FFprobeSession extends AbstractSession {
}
