// Replacement for FFmpegKit (not served here): runs Debian's ffmpeg and ffprobe; only what the app calls.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One run of ffmpeg or ffprobe: the standard output is the session's output, the exit status its
 * return code, and the error output of a failed run its fail stack trace.
 */
public abstract class AbstractSession {
    private final StringBuilder output = new StringBuilder();
    private ReturnCode returnCode;
    private String failStackTrace;

    void execute(String program, List<String> options, String command, StatisticsCallback statisticsCallback) {
        List<String> arguments = new ArrayList<>(options);
        arguments.add(0, program);
        arguments.addAll(Arrays.asList(command.trim().split(" +")));
        try {
            File errors = File.createTempFile(program, ".log");
            Process process = new ProcessBuilder(arguments).redirectError(errors).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    // -progress writes the encoded media time in microseconds as it goes.
                    if (statisticsCallback != null && line.matches("out_time_us=\\d+")) {
                        statisticsCallback.apply(new Statistics(Long.parseLong(line.substring(12)) / 1000.0));
                    }
                }
            }
            returnCode = new ReturnCode(process.waitFor());
            if (!returnCode.isValueSuccess()) failStackTrace = Files.readString(errors.toPath());
            errors.delete();
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            returnCode = new ReturnCode(-1);
            failStackTrace = trace.toString();
        }
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output.toString();
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
