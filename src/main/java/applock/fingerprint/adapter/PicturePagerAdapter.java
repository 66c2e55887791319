/*
 * Shows each image file as a center-cropped ViewPager page loaded straight from the file, and
 * opens ActivityCloudPictures when any page's frame is tapped. No placeholder or error image is
 * set. Pages are keyed by their own views, and all of them are rebuilt on notifyDataSetChanged.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityCloudPictures;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class PicturePagerAdapter extends PagerAdapter {
    private Context context;
    Activity activity;
    private LayoutInflater inflater;
    ArrayList<File> files;

    public PicturePagerAdapter(Activity activity, Context context, ArrayList<File> files) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.item_picture, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        // The absolute File is the load model, so the page shows the image itself rather than a
        // type icon, with a cross-fade when it arrives.
        ImageLoader.withContext(context).loadModel(files.get(position).getAbsoluteFile()).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frameView);
        // The tap target is the FrameLayout with the id frameView, not the image, and it starts
        // the same activity for every page.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ActivityCloudPictures.class);
                activity.startActivity(i);
            }
        });

        container.addView(view);
        return view;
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
        return POSITION_NONE;
    }
}
