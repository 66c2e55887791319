/*
 * Plays a video URL in a VideoView with media controls and a loading spinner that hides once
 * playback is prepared. The view, video view and spinner are kept in static fields, so playVideo
 * and stopVideo can only be used after onCreateView has run. Both completion and stopVideo clear
 * the URI and hide the views; playVideo shows them again with a new URL.
 */
package applock.fingerprint.com.example.browser.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.MainActivity;

public class VideoFragment extends Fragment {
    /**
     * Shared by every instance; each onCreateView overwrites them.
     */
    static VideoView videoView;
    public static View fragmentView;
    static ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment needs a "url" string in its arguments.
        String videoUrl=getArguments().getString("url");
        fragmentView=inflater.inflate(R.layout.fragment_videoview,container,false);
        // MainActivity is told a video is playing; nothing in this class clears the flag.
        MainActivity.instance.videoPlaying=true;
        progressBar=(ProgressBar)fragmentView.findViewById(R.id.pbLoading);
        // Consumes taps so they do not reach the views underneath
        fragmentView.findViewById(R.id.RLMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        videoView=(VideoView)fragmentView.findViewById(R.id.videoView);
        Uri videoUri=Uri.parse(videoUrl);
        videoView.setVideoURI(videoUri);
        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The spinner stays visible from start until the player is prepared.
                progressBar.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the URI is cleared and both views are hidden, the same steps
                // stopVideo takes.
                videoView.setVideoURI(null);
                videoView.start();
                fragmentView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Toast.makeText(getActivity(),"Error in connection",Toast.LENGTH_SHORT).show();
                // Returning false lets VideoView go on to call the completion listener, so an
                // error also hides the player after the toast.
                return false;
            }
        });
        videoView.start();
        return fragmentView;
    }

    /**
     * Reuses the views from onCreateView: shows them and the spinner, then starts the new URI.
     */
    public static void playVideo(String url){
        fragmentView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Uri videoUri=Uri.parse(url);
        videoView.setVideoURI(videoUri);
        videoView.start();
    }
    /**
     * Clears the URI and hides the player views without detaching the fragment.
     */
    public static void stopVideo(){
        videoView.setVideoURI(null);
        videoView.start();
        fragmentView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
    }
}
