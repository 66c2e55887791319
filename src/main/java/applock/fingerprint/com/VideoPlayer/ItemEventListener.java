package applock.fingerprint.com.VideoPlayer;

/**
 * Told of what the user does with a MyVideoPlayer (set with MyVideoPlayer.setJcBuriedPoint).
 */
public interface ItemEventListener {
    void onItemSelected(String title, String url);

    void onItemAdded(String title, String url);

    void onItemRenamed(String title, String url);

    void onItemMoved(String title, String url);

    void onItemChanged(String title, String url);

    void onSeekBarReleased(String title, String url);
}
