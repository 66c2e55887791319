/*
 * Supplies ViewPager pages for a list of VideoInfo records used as music tracks, showing each
 * track's embedded cover or a generic music image. instantiateItem logs the track, then extracts
 * the cover from the track path through getEmbeddedCover. It configures the ImageLoader builder
 * with music_holder as placeholder, the cover (or music_holder) as error image, a request
 * listener, Glide's NONE disk cache strategy and a 0.5 thumbnail multiplier. Pages are added to
 * and removed from the pager container. Taps go to MusicFolderAdapter2.instance with the position
 * given to the constructor.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.MusicFolderAdapter2;
import applock.fingerprint.cloud.model.VideoInfo;

import java.util.ArrayList;

public class MusicTrackAdapter extends PagerAdapter {
    SharedInstance sharedInstance;
    public int position;
    Activity activity;
    /**
     * Read directly by getCount and instantiateItem, so the caller has to call
     * notifyDataSetChanged after changing it.
     */
    ArrayList<VideoInfo> tracks;
    private Context context;
    private LayoutInflater inflater;

    public MusicTrackAdapter(Activity activity, Context context, ArrayList<VideoInfo> tracks, int position) {
        this.context = context;
        this.activity = activity;
        this.tracks = tracks;
        inflater = LayoutInflater.from(context);

        sharedInstance = new SharedInstance();

        this.position = position;


    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int index) {
        final View v = inflater.inflate(R.layout.item_picture, view, false);
        final ImageView img_thumb = (ImageView) v.findViewById(R.id.img_item);


        Log.e("MMMMMMusicCover", "Name---------------| " + tracks.get(index).getTitle());
        // The value from getPath() is also what is passed as the file path for cover
        // extraction below.
        Log.e("MMMMMMusicCover", "Path---------------| " + tracks.get(index).getPath());
        Log.e("MMMMMMusicCover", "****************************************************************************");

        /**
         * extracting cover from track
         */
        Bitmap coverBitmap = getEmbeddedCover(tracks.get(index).getPath());
        // Null means no embedded art or a failed read; then music_holder is used as the error
        // image as well.
        Drawable cover = coverBitmap == null ? null : new BitmapDrawable(context.getResources(), coverBitmap);
        Drawable fallBack = cover;

        if (cover == null) {
            fallBack = context.getResources().getDrawable(R.drawable.music_holder);
        }

        // The placeholder is music_holder on every page, while the error image carries the track's
        // own cover whenever one was found.
        ImageLoader.withContext(context)
                .loadModel("")
                .applyPlaceholder(R.drawable.music_holder)
                .applyErrorPlaceholder(fallBack)
                .applyRequestListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // On failure music_holder is also set as the view background, behind
                        // whatever the error placeholder draws; returning false lets Glide go on
                        // to apply the error placeholder to the target.
                        img_thumb.setBackgroundResource(R.drawable.music_holder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the loaded drawable on the ImageView
                        // as usual.
                        return false;
                    }
                })
                .applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .applyThumbnailMultiplier(0.5f)
                .into(img_thumb);

        final FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicFolderAdapter2.instance.itemClicked(frameLayout, position);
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
     * Returns the embedded picture of the audio file at path as a bitmap, or null. The inner
     * finally releases the retriever before the result is returned. Because release is not guarded
     * there, an exception from it reaches the outer catch, which recycles a bitmap already decoded
     * and returns null.
     */
    public Bitmap getEmbeddedCover(String path) {

        android.graphics.Bitmap bitmap = null;

        try {
            //extracting music album art

            android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();

            try {
                //set the data source
                mmr.setDataSource(path);

                byte[] artBytes = mmr.getEmbeddedPicture();
                // A null array means the file has no embedded art; decodeByteArray may still
                // return null for bytes it cannot decode.
                if (artBytes != null) {
                    //create the bitmap from byte array
                    bitmap = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length);
                } else
                    bitmap = null;
            } finally {
                mmr.release();
            }
            Log.e("coverPath", "--------------| " + bitmap);
            return bitmap;
        } catch (Exception ignored) {
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            System.gc();

        } catch (OutOfMemoryError ignored) {
            // An OutOfMemoryError while decoding a large picture is swallowed, so the page falls
            // back to music_holder.
            System.gc();
        }

        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page, and its cover extraction, to be redone on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
