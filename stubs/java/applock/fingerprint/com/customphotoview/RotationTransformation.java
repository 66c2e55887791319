// Stand-in for the RotationTransformation kept with the copied PhotoView code: a Glide transformation that turns the picture by an angle.
package applock.fingerprint.com.customphotoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotationTransformation extends BitmapTransformation {
    private final float angle;

    public RotationTransformation(Context context, float angle) {
        this.angle = angle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("rotate" + angle).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotationTransformation && ((RotationTransformation) o).angle == angle;
    }

    @Override
    public int hashCode() {
        return ("rotate" + angle).hashCode();
    }
}
