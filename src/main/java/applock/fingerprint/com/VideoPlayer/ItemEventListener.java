package applock.fingerprint.com.VideoPlayer;

/**
 * Told of what the user does with a MyVideoPlayer (set with MyVideoPlayer.setJcBuriedPoint).
 */
public interface ItemEventListener {
    void onStartClicked(String title, String url);

    void onThumbClicked(String title, String url);

    void onPlaybackPaused(String title, String url);

    void onPlaybackResumed(String title, String url);

    void onPlaybackCompleted(String title, String url);

    void onSeekBarReleased(String title, String url);
}
