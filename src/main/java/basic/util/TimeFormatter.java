package basic.util;

/**
 * Formats durations for the song lists.
 */
public final class TimeFormatter {

    /**
     * Formats seconds as mm:ss, like SongPlayingActivity.formatTime. Example: 125 gives "02:05";
     * minutes never wrap into hours, so 3725 gives "62:05".
     */
    public static String formatDuration(int seconds) {
        // Only values under 10 get a padding zero, so minutes of 100 or more show three digits.
        int minute = seconds / 60;
        int second = seconds % 60;
        return (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
    }
}
