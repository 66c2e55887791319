/*
 * Pages a list of video files in a ViewPager as center-cropped frames with a play indicator, logs
 * each page it builds, and forwards taps to VideoFolderAdapter.instance when it exists.
 * instantiateItem inflates item_video, logs the index and path, picks a type icon from the file
 * name, starts the frame load, wires frameView, adds the view to the container and returns it as
 * the page key. isViewFromObject and destroyItem use that view. Because getItemPosition answers
 * POSITION_NONE, notifyDataSetChanged rebuilds every page from the files list.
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
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.VideoFolderAdapter;

import java.io.File;
import java.util.ArrayList;

public class LoggingVideoPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int position;
    ArrayList<File> files;
    Activity activity;
    SharedInstance holder;


    public LoggingVideoPagerAdapter(Activity activit,Context context,ArrayList<File> imagesArrayList,int pos) {
        this.context = context;
        this.activity=activit;
        files=imagesArrayList;
        this.inflater = LayoutInflater.from(context);

        holder=new SharedInstance();

        // The public position field is read by every page's listener at tap time, so all pages
        // send this same value.
        this.position=pos;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_video, view, false);
        // Logs at error level the page index and absolute path for every page created.
        Log.e("hjhjhjk","at posiotion----- "+position+"--------- "+files.get(position).getAbsoluteFile());
        ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);
        ImageView playBtn= (ImageView) imageLayout.findViewById(R.id.vid_indicator);
        playBtn.setBackgroundResource(R.drawable.ic_vid_play);
        // The icon for the file's type, decided from its name, serves as both placeholder and
        // error image for the frame load.
        int drawableId= AppUtils.getIconResId(AppUtils.getFileType(context, files.get(position).getName()));

        // The signature is the file's lastModified as an ObjectKey string, so a changed file gets
        // a fresh key and its old cached frame is not reused; DiskCacheStrategy.NONE skips the
        // disk cache, and the 0.5 multiplier asks for a half-size thumbnail first.
        ImageLoader.withContext(context).loadModel(files.get(position).getAbsoluteFile()).applyPlaceholder(drawableId).applyErrorPlaceholder(drawableId).applySignature(new com.bumptech.glide.signature.ObjectKey(""+files.get(position).lastModified())).applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).applyCenterCrop().applyThumbnailMultiplier(0.5f).applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);


        FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is frameView itself, since the listener is set on it. A null instance turns
                // the tap into a no-op, but unlike LocalVideoPagerAdapter any exception thrown by
                // dispatchItemClick is not caught here.
                if(VideoFolderAdapter.instance!=null)
                    VideoFolderAdapter.instance.dispatchItemClick(v,LoggingVideoPagerAdapter.this.position);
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
        // Removes the view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create all pages on each data change.
        return POSITION_NONE;
    }
}
