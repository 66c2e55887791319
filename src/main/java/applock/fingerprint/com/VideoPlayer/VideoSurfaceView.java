/*
 * Measures itself from the video size held by VideoPlayerManager. It shrinks one side so the
 * surface keeps the video's aspect ratio within the space its parent offers. Until a size is known
 * it falls back to the default size.
 */
package applock.fingerprint.com.VideoPlayer;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the shared player draws on; it keeps the video's aspect ratio inside its parent.
 */
public class VideoSurfaceView extends SurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = VideoPlayerManager.getInstance().videoWidth;
        int videoHeight = VideoPlayerManager.getInstance().videoHeight;
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // A cross-multiplied test compares the ratios without floats. A 1920x1080 video in a
            // 1000x1000 area is wider, so height becomes 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
