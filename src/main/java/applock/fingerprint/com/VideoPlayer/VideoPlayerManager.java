/*
 * Holds one lazily created MediaPlayer for the process and forwards each of its callbacks to the
 * PlaybackCallback in listener. prepare registers this object for every MediaPlayer event, sets
 * the data source and starts asynchronous preparation, so onPrepared arrives later. prepare needs
 * a player without a data source, either the one made at construction or a new one from reset;
 * otherwise setDataSource fails and the failure is reported as MEDIA_ERROR_UNKNOWN. videoWidth and
 * videoHeight are kept here so VideoSurfaceView can size itself.
 */
package applock.fingerprint.com.VideoPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The one MediaPlayer shared by every MyVideoPlayer. Its events go to the player view registered
 * as listener.
 */
public class VideoPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created by the first getInstance call and never cleared here.
     */
    private static VideoPlayerManager instance;

    public MediaPlayer mediaPlayer;
    /**
     * Every forwarding method checks this field and skips the call when it is null.
     */
    public PlaybackCallback listener;
    public PlaybackCallback secondaryListener;
    public int videoWidth, videoHeight;

    public interface PlaybackCallback {
        void onPrepared();

        void onCompletion();

        void onBufferingUpdate(int percent);

        void onSeekComplete();

        void onError(int what, int extra);

        void onVideoSizeChanged();
    }

    /**
     * Creation is lazy and has no locking, so the first call must not race with a call from
     * another thread.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    private VideoPlayerManager() {
        mediaPlayer = new MediaPlayer();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    // A released player cannot be used again, so every reset starts from a new one.
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // A zero size makes VideoSurfaceView use its default measure until the next video reports
        // its size.
        videoWidth = 0;
        videoHeight = 0;
    }

    /**
     * A failure while setting up the source, such as a missing file, is caught and sent to the
     * listener as MEDIA_ERROR_UNKNOWN with extra 0 instead of being thrown. When setup succeeds,
     * the outcome arrives later through onPrepared or onError.
     */
    public void prepare(Context context, String url) {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is stored before notifying, so a listener that re-measures VideoSurfaceView
        // reads the new values.
        videoWidth = width;
        videoHeight = height;
        if (listener != null) {
            listener.onVideoSizeChanged();
        }
    }
}
