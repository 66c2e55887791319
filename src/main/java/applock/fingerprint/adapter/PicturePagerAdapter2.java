/*
 * Each page is built in instantiateItem: it inflates item_picture, loads the file into img_item
 * center-cropped with a cross-fade, wires linearView, adds the view to the container and returns
 * it as the page key. isViewFromObject and destroyItem both work on that same view. The fake flag
 * set at construction only changes the intent a tap sends. getItemPosition answering POSITION_NONE
 * makes notifyDataSetChanged rebuild all pages from the files list.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityLocalPicture;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager over picture files. A tap opens the local-picture screen, in decoy mode ("isFake") when
 * fake is set.
 */
public class PicturePagerAdapter2 extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    Activity activity;
    ArrayList<File> files;
    /**
     * Fixed when the adapter is built; read only in the tap handler.
     */
    boolean fake;


    public PicturePagerAdapter2(Activity activit,Context context,ArrayList<File> imagesArrayList, boolean isFake) {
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
        View imageLayout = inflater.inflate(R.layout.item_picture, view, false);
        ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);

        // The file's absolute path is the load model, with no placeholder or error image.
        ImageLoader.withContext(context).loadModel(files.get(position).getAbsoluteFile()).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);

        LinearLayout linearLayout = (LinearLayout) imageLayout.findViewById(R.id.linearView);


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches start ActivityLocalPicture; only the fake branch adds isFake set
                // to true, while the other adds no extra at all, so the key is absent there. The
                // tapped page's index is not sent.
                if(fake)
                {
                    Intent i=new Intent(activity, ActivityLocalPicture.class);
                    i.putExtra("isFake", true);
                    activity.startActivity(i);

                }
                else {
                    Intent i = new Intent(activity, ActivityLocalPicture.class);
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
        // Removes the view that instantiateItem added and used as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // All pages count as changed, so every data change rebuilds them.
        return POSITION_NONE;
    }
}
