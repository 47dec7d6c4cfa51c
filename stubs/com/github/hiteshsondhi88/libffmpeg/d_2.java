// Stand-in for an ffmpeg wrapper library's response handler: what ffmpeg.FFmpeg reports while a
// command runs, always on the main looper.
package com.github.hiteshsondhi88.libffmpeg;

public interface d_2 {
    /**
     * Called first, before any output.
     */
    void onStart();

    /**
     * One line of ffmpeg's output (progress).
     */
    void b(String message);

    /**
     * The whole output, when ffmpeg exits with a non-zero code (failure).
     */
    void c(String message);

    /**
     * The whole output, when ffmpeg exits with code 0 (success).
     */
    void a(String message);

    /**
     * Called last (finish).
     */
    void a();
}
