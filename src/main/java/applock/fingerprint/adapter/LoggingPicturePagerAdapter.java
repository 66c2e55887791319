/*
 * Shows each file of a list as a center-cropped image page in a ViewPager, logs every page it
 * builds, and forwards taps to PictureFolderAdapter.instance. instantiateItem inflates
 * item_picture, logs the index and path, loads the file into img_item, wires frameView, adds the
 * view to the container and returns it as the page key. isViewFromObject and destroyItem work on
 * that same view. getItemPosition answering POSITION_NONE makes notifyDataSetChanged re-create all
 * pages from the files list.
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
import applock.fingerprint.applock.fingerprint.PictureFolderAdapter;

import java.io.File;
import java.util.ArrayList;

public class LoggingPicturePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int position;
    ArrayList<File> files;
    Activity activity;
    SharedInstance holder;


    public LoggingPicturePagerAdapter(Activity activit,Context context,ArrayList<File> imagesArrayList,int pos) {
        this.context = context;
        this.activity=activit;
        files=imagesArrayList;
        this.inflater = LayoutInflater.from(context);

        holder=new SharedInstance();

        // Stored in the public position field that every page's tap handler reads when clicked.
        this.position=pos;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_picture, view, false);
        // Logs at error level the page index and absolute path each time a page is created, e.g.
        // index 3 with that file's path.
        Log.e("hjhjhjk","at posiotion----- "+position+"--------- "+files.get(position).getAbsoluteFile());
        ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);

        // Loads the file itself, center-cropped with a cross-fade and no placeholder or error
        // image.
        ImageLoader.withContext(context).loadModel(files.get(position).getAbsoluteFile()).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);


        final FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PictureFolderAdapter.instance must be set before a tap, as it is used without a
                // null check; the shared position field is sent, not this page's index.
                PictureFolderAdapter.instance.dispatchItemClick(frameView,LoggingPicturePagerAdapter.this.position);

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
        // Detaches the view instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // All pages count as changed, so each is rebuilt after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
