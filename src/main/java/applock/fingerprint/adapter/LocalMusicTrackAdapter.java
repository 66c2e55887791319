/*
 * Supplies ViewPager pages for audio files, showing each track's embedded cover art, or a generic
 * music image when there is none. instantiateItem reads the cover through getEmbeddedCover on the
 * thread that creates the page. It wraps the cover as a drawable and gives it to the ImageLoader
 * builder as both placeholder and error image. The page is then added to the pager, and
 * destroyItem removes it. Taps go to LocalMusicAlbumAdapter.instance with the position given to
 * the constructor.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.LocalMusicAlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class LocalMusicTrackAdapter extends PagerAdapter {
    SharedInstance sharedInstance;
    public int position;
    Activity activity;
    ArrayList<File> files;
    private Context context;
    private LayoutInflater inflater;

    public LocalMusicTrackAdapter(Activity activity, Context context, ArrayList<File> files, int position) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);

        sharedInstance = new SharedInstance();

        this.position = position;


    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int index) {
        final View v = inflater.inflate(R.layout.item_picture, view, false);
        final ImageView img_thumb = (ImageView) v.findViewById(R.id.img_item);

        /**
         * extracting cover from track
         */
        Bitmap coverBitmap = getEmbeddedCover(files.get(index).getAbsolutePath());
        // A null bitmap stands for either no embedded art or a failed read; in both cases cover
        // stays null and music_holder is used below.
        Drawable cover = coverBitmap == null ? null : new BitmapDrawable(context.getResources(), coverBitmap);
        Drawable fallBack = cover;

        if (cover == null) {
            fallBack = context.getResources().getDrawable(R.drawable.music_holder);
        }

        // Each page creation costs one full metadata read of the track before this load is even
        // configured.
        ImageLoader.withContext(context)
                .loadModel("")
                .applyErrorPlaceholder(fallBack)
                .applyPlaceholder(fallBack)
                .applyCenterCrop()
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(img_thumb);

        final FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocalMusicAlbumAdapter.instance is used without a null check and must already be
                // set.
                LocalMusicAlbumAdapter.instance.itemClicked(frameLayout, position);
            }
        });

        view.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the decoded embedded picture of the file at path, or null when the file has no
     * picture, cannot be opened or cannot be decoded. Any Exception or OutOfMemoryError is
     * swallowed and ends in null. The finally block releases the retriever on every path,
     * including after the successful return.
     */
    public Bitmap getEmbeddedCover(String path) {

        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            //extracting music album art


            //set the data source
            mmr.setDataSource(path);

            byte[] artBytes = mmr.getEmbeddedPicture();
            // getEmbeddedPicture gives null for a track without art, and decodeByteArray can also
            // give null for bytes it cannot decode; both end as a null return.
            if (artBytes != null) {
                //create the bitmap from byte array
                bitmap = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length);
            } else
                bitmap = null;
            Log.e("coverPath", "--------------| " + bitmap);
            return bitmap;
        } catch (Exception ignored) {
            // A bitmap can only be non-null here if decoding finished before the failure; it is
            // recycled because the caller never receives it.
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            System.gc();

        } catch (OutOfMemoryError ignored) {
            // Decoding a very large cover can exhaust memory; catching the error lets that page
            // fall back to music_holder instead of crashing.
            System.gc();
        } finally {
            try {
                // release is wrapped in its own try, so a failure there is ignored and cannot
                // replace the bitmap already being returned.
                mmr.release();
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be rebuilt, and its cover re-read, on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
