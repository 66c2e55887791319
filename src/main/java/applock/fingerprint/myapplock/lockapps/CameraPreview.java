/*
 * Attaches the camera preview to a given SurfaceView's holder. setCamera and each surface create
 * or change call startPreview, which acts only once both a camera and a valid surface exist, so
 * either may arrive first. Destroying the surface stops the preview.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Drives the given SurfaceView as the camera preview, so that takePicture can run.
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    SurfaceHolder holder;
    Camera camera;

    public CameraPreview(Context context, SurfaceView surfaceView) {
        super(context);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        startPreview();
    }

    private void startPreview() {
        try {
            // Without a valid surface setPreviewDisplay cannot bind, so the call waits for
            // surfaceCreated; camera exceptions are dropped.
            if (camera != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Places no children; this view serves only as the holder's callback.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (camera != null)
                camera.stopPreview();
        } catch (Exception e) {
        }
    }
}
