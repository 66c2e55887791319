/*
 * Shows each music file as a page with its embedded cover art, or music_holder when none decodes,
 * and opens a music list screen when a page is tapped. instantiateItem inflates item_music, gets
 * the cover through loadCover, hands the chosen drawable to ImageLoader, wires linearView, adds
 * the view to the container and returns it as the page key. The fake flag from the constructor
 * decides which of two activities a tap starts. getItemPosition answering POSITION_NONE makes
 * notifyDataSetChanged rebuild every page, re-reading each cover.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityLocalMusics;
import applock.fingerprint.fakeVault.activity.ActivityLocalMusicsFake;

import java.io.File;
import java.util.ArrayList;

public class MusicPagerAdapter2 extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    Activity activity;
    ArrayList<File> files;
    /**
     * Fixed at construction; it only picks which activity class a tap starts.
     */
    boolean fake;


    public MusicPagerAdapter2(Activity activit,Context context,ArrayList<File> imagesArrayList, boolean isFake) {
        this.context = context;
        activity=activit;
        files=imagesArrayList;
        this.inflater = LayoutInflater.from(context);
        fake=isFake;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_music, view, false);
        ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);
        // A null result from loadCover still makes a BitmapDrawable, so its getBitmap is checked
        // next to detect that case.
        Drawable d = new BitmapDrawable(context.getResources(), loadCover(files.get(position).getAbsolutePath()));
        if(((BitmapDrawable) d).getBitmap()==null)
        {
            // Used when the file has no embedded picture or its bytes fail to decode.
            d=context.getResources().getDrawable(R.drawable.music_holder);
        }
        // d serves as both error placeholder and placeholder, and no file is passed as the model,
        // so the page shows the cover or the holder chosen above.
        applock.fingerprint.applock.fingerprint.ImageLoader.withContext(context).loadModel("").applyErrorPlaceholder(d).applyPlaceholder(d).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);

        LinearLayout linearLayout = (LinearLayout) imageLayout.findViewById(R.id.linearView);


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fake starts ActivityLocalMusicsFake, otherwise ActivityLocalMusics; neither
                // intent carries extras or the page index, so every page opens the same screen.
                if(fake)
                {
                    Intent i=new Intent(activity, ActivityLocalMusicsFake.class);
                    activity.startActivity(i);

                }
                else {
                    Intent i = new Intent(activity, ActivityLocalMusics.class);
                    activity.startActivity(i);

                }


            }
        });


        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added as this page's key.
        container.removeView((View) object);
    }
    /**
     * Returns the file's embedded picture decoded as a Bitmap, or null in each of these cases: no
     * embedded picture, bytes that do not decode, an Exception while reading, or an
     * OutOfMemoryError. The retriever is released before returning in every case.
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
            // Recycles any bitmap decoded before the exception, since the caller gets null and
            // would never see it.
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
                // Releases the retriever on success and failure alike; an exception from release
                // is swallowed and the value already chosen is still returned.
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE rebuilds all pages on notifyDataSetChanged, which runs loadCover again for
        // each file.
        return POSITION_NONE;
    }
}
