/*
 * Pages a list of video files in a ViewPager, each showing a center-cropped frame taken from the
 * file with a play indicator on top, and passes taps to FolderAdapter.instance when it exists.
 * instantiateItem inflates item_video, picks a type icon from the file name, starts the frame
 * load, wires frameView and adds the view to the container. That view is the page key matched by
 * isViewFromObject and removed by destroyItem. getItemPosition answering POSITION_NONE makes every
 * page rebuild after notifyDataSetChanged.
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
import applock.fingerprint.cloud.model.FolderAdapter;

import java.io.File;
import java.util.ArrayList;

public class LocalVideoPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int position;
    ArrayList<File> files;
    Activity activity;
    SharedInstance holder;


    public LocalVideoPagerAdapter(Activity activit,Context context,ArrayList<File> imagesArrayList,int pos) {
        this.context = context;
        this.activity=activit;
        files=imagesArrayList;
        this.inflater = LayoutInflater.from(this.context);
        holder=new SharedInstance();
        // Each page's listener reads this public field when tapped, so all pages report the same
        // value, not their own index.
        this.position=pos;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {

        View imageLayout = inflater.inflate(R.layout.item_video, view, false);
        Log.e("test","========| In method------ loadItemLocalVideos  111");
        final ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);

        ImageView playBtn= (ImageView) imageLayout.findViewById(R.id.vid_indicator);
        // The play icon is set as the background of vid_indicator, not as its image source.
        playBtn.setBackgroundResource(R.drawable.ic_vid_play);
        // The type icon comes from the file's name, for example its extension, and stands in while
        // the frame loads and when it fails.
        int drawableId= AppUtils.getIconResId(AppUtils.getFileType(context, files.get(position).getName()));
        // The signature is an ObjectKey of lastModified as text, so a file rewritten with time
        // 1700 instead of 1500 gets a new key and an older cached frame is not reused.
        // DiskCacheStrategy.NONE keeps frames out of the disk cache, and the 0.5 multiplier asks
        // for a half-size thumbnail first.
        ImageLoader.withContext(context).loadModel(files.get(position).getAbsoluteFile()).applyPlaceholder(drawableId).applyErrorPlaceholder(drawableId).applySignature(new com.bumptech.glide.signature.ObjectKey(""+files.get(position).lastModified())).applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).applyCenterCrop().applyThumbnailMultiplier(0.5f).applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);

        final FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null FolderAdapter.instance makes the tap do nothing, and any exception from
                // the forwarding is caught and dropped, so a tap never ends in a crash from here.
                try {
                    if (FolderAdapter.instance != null) {
                        FolderAdapter.instance.notifyItemClicked(frameView, LocalVideoPagerAdapter.this.position);
                    }
                }catch (Exception e){}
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
        // Removes the view created by instantiateItem, which is also its page key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE means all pages are destroyed and rebuilt on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
