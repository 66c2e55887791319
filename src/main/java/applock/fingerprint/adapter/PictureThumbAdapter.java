/*
 * Supplies ViewPager pages that show picture files as center-cropped thumbnails, loaded from each
 * file's absolute path with a cross-fade. instantiateItem inflates item_picture, starts the load,
 * sets a tap handler and adds the page to the container. destroyItem removes the page, and
 * isViewFromObject matches it against the view itself. Taps are logged and forwarded to
 * PictureFolderAdapter2.instance with the position given to the constructor.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.PictureFolderAdapter2;

import java.io.File;
import java.util.ArrayList;

public class PictureThumbAdapter extends PagerAdapter {
    SharedInstance sharedInstance;
    /**
     * Fixed at construction, so the same value is reported for a tap on any page.
     */
    public int position;
    Activity activity;
    ArrayList<File> files;
    private Context context;
    private LayoutInflater inflater;

    public PictureThumbAdapter(Activity activity, Context context, ArrayList<File> files, int position) {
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

        // The absolute File is the load model, so each page reads its image from disk; index must
        // lie within 0 to getCount() - 1.
        ImageLoader.withContext(context)
                .loadModel(files.get(index).getAbsoluteFile())
                .applyCenterCrop()
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(img_thumb);

        final FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs every tap, then forwards it; PictureFolderAdapter2.instance has no null
                // check and must already exist.
                Log.e("waaah", "selectedPosition |||||||||     Click Click 33     -----------------| ");
                PictureFolderAdapter2.instance.itemClicked(frameLayout, position);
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

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild all pages on notifyDataSetChanged.
        return POSITION_NONE;
    }

}
