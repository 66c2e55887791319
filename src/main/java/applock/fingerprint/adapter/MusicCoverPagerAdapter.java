/*
 * Reads each music file's embedded picture through loadCover, synchronously inside
 * instantiateItem, and turns it into the drawable the page shows. instantiateItem wraps the result
 * in a BitmapDrawable, swaps in music_holder when no bitmap came back, and hands that drawable to
 * ImageLoader as placeholder and error image before wiring the tap and adding the view to the
 * container. The returned view is the page key used by isViewFromObject and destroyItem.
 * getItemPosition answering POSITION_NONE makes notifyDataSetChanged rebuild every page, which
 * runs loadCover again for each.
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
import applock.fingerprint.applock.fingerprint.MusicFolderAdapter;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager over music files showing embedded cover art, or music_holder when none decodes. Taps go to
 * MusicFolderAdapter.instance.
 */
public class MusicCoverPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int position;
    ArrayList<File> files;
    Activity activity;
    SharedInstance holder;


    public MusicCoverPagerAdapter(Activity activit,Context context,ArrayList<File> imagesArrayList,int pos) {
        this.context = context;
        this.activity=activit;
        files=imagesArrayList;
        this.inflater = LayoutInflater.from(context);
        holder=new SharedInstance();
        this.position=pos;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_picture, view, false);
        final ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);
        // loadCover returns null when there is no art or it fails; the BitmapDrawable is still
        // built around that null, so the next check reads its bitmap to detect the case.
        Drawable d = new BitmapDrawable(context.getResources(), loadCover(files.get(position).getAbsolutePath()));
        if(((BitmapDrawable) d).getBitmap()==null)
        {
            // A file without a decodable cover ends up with music_holder, e.g. one with no
            // embedded picture yields a null bitmap and takes this branch.
            d=context.getResources().getDrawable(R.drawable.music_holder);
        }
        // d is given as both the error placeholder and the placeholder; no file is given as the
        // load model, so the page shows the drawable picked above.
        ImageLoader.withContext(context).loadModel("").applyErrorPlaceholder(d).applyPlaceholder(d).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);


        final FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MusicFolderAdapter.instance must be set before a tap. The position sent is the
                // constructor's, the same for every page.
                MusicFolderAdapter.instance.dispatchItemClick(frameView,MusicCoverPagerAdapter.this.position);

            }
        });

        view.addView(imageLayout);
        return imageLayout;
    }

    /**
     * Opens the file at path with MediaMetadataRetriever, reads its embedded picture bytes and
     * decodes them into a Bitmap. It returns null when the file has no embedded picture, when the
     * bytes do not decode, on any Exception such as a bad path in setDataSource, or on
     * OutOfMemoryError. The retriever is released in every case.
     */
    public Bitmap loadCover(String path) {

        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            byte[] data = mediaMetadataRetriever.getEmbeddedPicture();
            if (data != null) {

                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            Log.e("coverPath","--------------| "+bitmap);
            return bitmap;
        } catch (Exception e) {
            // A bitmap already decoded before the failure is recycled, since null is returned in
            // its place.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            return null;
        } catch (java.lang.OutOfMemoryError oe) {
            System.gc();
            return null;
        } finally {
            try {
                // Runs on every path, after success as well as failure, so the retriever is always
                // released; a failure while releasing is ignored and does not change the returned
                // value.
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so each data change rebuilds all pages and reloads
        // their covers.
        return POSITION_NONE;
    }
}
