/*
 * Audio player screen for the paths in the static playlist, which must be filled before the
 * activity starts because only an index arrives in the intent. playSong is the single entry point
 * for switching tracks: it checks the index, releases the old MediaPlayer and prepares the new one
 * synchronously. The play button, seek bar and a 500 ms progress loop all read the shared
 * mediaPlayer field. Previous, Next and song completion each move position by one, and onDestroy
 * stops the loop and releases the player.
 */
package applock.fingerprint.applock.fingerprint;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.VideoPlayer.TimeUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays hidden songs. playlist holds their paths and the "position" extra the one to start with;
 * a finished song moves on to the next one.
 */
public class PlayeMusicActivity extends AppCompatActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * A static list read by index; an empty list makes every playSong call return at once, so
     * nothing plays.
     */
    public static ArrayList<String> playlist = new ArrayList<>();

    MediaPlayer mediaPlayer;
    /**
     * Index into playlist of the current song; it is set even when that song then fails to
     * prepare, so Previous and Next still step from it.
     */
    int position;
    TextView titleText, timeText;
    ImageView playButton;
    SeekBar seekBar;
    Handler handler = new Handler();

    /**
     * Reposts itself every 500 ms for the life of the screen, even while paused or with no player,
     * until onDestroy removes it.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                timeText.setText(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()) + " / "
                        + TimeUtils.formatTime(mediaPlayer.getDuration()));
            }
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = (TextView) findViewById(R.id.tvSongTitle);
        timeText = (TextView) findViewById(R.id.tvTime);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);
        findViewById(R.id.btnPrevious).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // A missing extra starts at index 0; an out-of-range value plays nothing.
        playSong(getIntent().getIntExtra("position", 0));
        handler.post(progressUpdater);
    }

    private void playSong(int index) {
        // Out-of-range indexes are ignored and position is kept, so Previous on the first song or
        // Next on the last does nothing.
        if (index < 0 || index >= playlist.size()) {
            return;
        }
        position = index;
        // The old player is released before the new one is built, so two songs never play at once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        String path = playlist.get(position);
        titleText.setText(new File(path).getName());
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnCompletionListener(this);
            // prepare() blocks the main thread until the file is ready; mediaPlayer is assigned
            // only after start succeeds, so on failure it stays null and the controls act as if no
            // song is loaded.
            player.prepare();
            player.start();
            mediaPlayer = player;
            // Max is the duration in milliseconds, the same unit as getCurrentPosition, so
            // progress values pass straight to seekTo.
            seekBar.setMax(player.getDuration());
        } catch (Exception e) {
            // The half-built player is released; the title already shows the failed file's name
            // and the seek bar keeps its old max.
            player.release();
            e.printStackTrace();
        }
        updatePlayButton();
    }

    private void updatePlayButton() {
        playButton.setImageResource(mediaPlayer != null && mediaPlayer.isPlaying()
                ? R.drawable.click_video_pause_selector : R.drawable.click_video_play_selector);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPrevious) {
            playSong(position - 1);
        } else if (v.getId() == R.id.btnNext) {
            playSong(position + 1);
        } else if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            updatePlayButton();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // E.g. with 3 songs at position 2, 3 < 3 is false, so playback stops and the button shows
        // play because isPlaying is now false.
        if (position + 1 < playlist.size()) {
            playSong(position + 1);
        } else {
            updatePlayButton();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser check keeps the updater's own setProgress calls from seeking the player to
        // where it already is every 500 ms.
        if (fromUser && mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the loop from touching views after destroy.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
