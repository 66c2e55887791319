package applock.fingerprint.com.VideoPlayer;

import java.util.Locale;

/**
 * Playback times as text: "mm:ss", or "h:mm:ss" from one hour on (or always, with showHours).
 */
public class TimeUtils {

    public static String formatTime(long milliseconds) {
        return formatTime(milliseconds, false);
    }

    public static String formatTime(long milliseconds, boolean showHours) {
        long totalSeconds = Math.max(milliseconds, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0 || showHours) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
