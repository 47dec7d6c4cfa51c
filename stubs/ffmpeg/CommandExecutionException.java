// Stand-in for an ffmpeg wrapper library's exception: thrown by FFmpeg.execute while an earlier
// command is still running.
package ffmpeg;

public class CommandExecutionException extends Exception {
    public CommandExecutionException(String message) {
        super(message);
    }
}
