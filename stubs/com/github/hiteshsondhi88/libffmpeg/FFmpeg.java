// Stand-in for an ffmpeg wrapper library's FFmpeg: it runs the host's ffmpeg program
// (/usr/bin/ffmpeg) with the given arguments on a worker thread and reports to the handler on the
// main looper.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private Thread worker;

    private FFmpeg() {
    }

    /**
     * The context is ignored; the library keeps it to find the ffmpeg binary that its loadBinary
     * unpacks into the app's files.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Reports onStart, then each line of ffmpeg's output to onProgress (lines end at '\r' as well
     * as '\n', so the "time=" progress lines come one by one), then the whole output to onSuccess
     * on exit code 0 or to onFailure otherwise, then onFinish(). ffmpeg's input is /dev/null, so it
     * never waits for an answer.
     */
    public void execute(final String[] command, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (this.worker != null && this.worker.isAlive()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        this.worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exitCode;
                try {
                    List<String> arguments = new ArrayList<>();
                    // Runs the host's ffmpeg, not the binary bundled with the app, so results
                    // depend on the host's ffmpeg version.
                    arguments.add("/usr/bin/ffmpeg");
                    for (String argument : command) {
                        arguments.add(argument);
                    }
                    Process process = new ProcessBuilder(arguments)
                            .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                            .redirectErrorStream(true)
                            .start();
                    Reader reader = new InputStreamReader(process.getInputStream());
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = reader.read()) != -1) {
                        if (c != '\r' && c != '\n') {
                            line.append((char) c);
                        } else if (line.length() > 0) {
                            postLine(mainHandler, handler, output, line.toString());
                            line.setLength(0);
                        }
                    }
                    if (line.length() > 0) {
                        postLine(mainHandler, handler, output, line.toString());
                    }
                    reader.close();
                    exitCode = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e).append('\n');
                    exitCode = -1;
                }
                final boolean success = exitCode == 0;
                final String text = output.toString();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(text);
                        } else {
                            handler.onFailure(text);
                        }
                        handler.onFinish();
                    }
                });
            }
        });
        this.worker.start();
    }

    private static void postLine(Handler mainHandler, final FFmpegExecuteResponseHandler handler, StringBuilder output, final String line) {
        output.append(line).append('\n');
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onProgress(line);
            }
        });
    }
}
