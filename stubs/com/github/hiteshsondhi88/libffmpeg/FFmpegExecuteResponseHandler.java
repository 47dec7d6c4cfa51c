// Stand-in for an ffmpeg wrapper library's response handler: what FFmpeg reports while a
// command runs, always on the main looper.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    /**
     * Called first, before any output.
     */
    void onStart();

    /**
     * One line of ffmpeg's output (progress).
     */
    void onProgress(String message);

    /**
     * The whole output, when ffmpeg exits with a non-zero code (failure).
     */
    void onFailure(String message);

    /**
     * The whole output, when ffmpeg exits with code 0 (success).
     */
    void onSuccess(String message);

    /**
     * Called last (finish).
     */
    void onFinish();
}
