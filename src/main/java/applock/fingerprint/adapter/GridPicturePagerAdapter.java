/*
 * Shows each file of a list as a center-cropped image page in a ViewPager and sends a tap on any
 * page to PictureAlbumAdapter.instance. instantiateItem inflates item_picture, starts the image
 * load into img_item, wires the tap on frameView, adds the view to the container and returns that
 * view as the page key. isViewFromObject compares against that key and destroyItem removes it.
 * Because getItemPosition answers POSITION_NONE, a notifyDataSetChanged rebuilds all pages from
 * the current files list.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.PictureAlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class GridPicturePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int position;
    ArrayList<File> files;
    Activity activity;
    SharedInstance holder;


    /**
     * pos goes into the public position field, which every page's listener reads at tap time;
     * setting the field later changes what all pages send.
     */
    public GridPicturePagerAdapter(Activity activit,Context context,ArrayList<File> imagesArrayList,int pos) {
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
        ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);

        // The file's absolute path is the load model, center-cropped with a cross-fade; no
        // placeholder or error image is set here.
        ImageLoader.withContext(context).loadModel(files.get(position).getAbsoluteFile()).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);


        final FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PictureAlbumAdapter.instance must be non-null when a page is tapped; the page's
                // own index is not sent, only the shared position field.
                PictureAlbumAdapter.instance.dispatchItemClick(frameView,GridPicturePagerAdapter.this.position);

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
        // Takes out the view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so a data change makes the ViewPager drop and re-create
        // them all.
        return POSITION_NONE;
    }
}
