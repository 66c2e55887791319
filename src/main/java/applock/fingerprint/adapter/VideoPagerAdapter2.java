/*
 * Pages a list of video files in a ViewPager as center-cropped frames with a play indicator, and
 * opens a video list screen on tap. instantiateItem inflates item_video, sets the play icon, picks
 * a type icon from the file name, starts the frame load, wires frameView, adds the view to the
 * container and returns it as the page key. isViewFromObject and destroyItem use that view. The
 * fake flag chosen at construction decides which activity a tap starts. getItemPosition answering
 * POSITION_NONE makes notifyDataSetChanged rebuild every page.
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
import applock.fingerprint.applock.fingerprint.ActivityLocalVideo;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.fakeVault.activity.ActivityLocalVideoFake;

import java.io.File;
import java.util.ArrayList;

public class VideoPagerAdapter2 extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    ArrayList<File> files;
    /**
     * Fixed at construction; it selects the activity class and is also sent as the isFake extra.
     */
    boolean fake;
    Activity activity;


    public VideoPagerAdapter2(Activity activit,Context context,ArrayList<File> imagesArrayList,boolean isFake) {
        this.context = context;
        this.activity=activit;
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
        View imageLayout = inflater.inflate(R.layout.item_video, view, false);
        ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);

        ImageView playBtn= (ImageView) imageLayout.findViewById(R.id.vid_indicator);
        // The play icon goes in as the background of vid_indicator, not as its image.
        playBtn.setBackgroundResource(R.drawable.ic_vid_play);
        // The icon for the file's type, taken from its name, is used as both the placeholder and
        // the error image.
        int drawableId= AppUtils.getIconResId(AppUtils.getFileType(context, files.get(position).getName()));
        // The signature is lastModified as an ObjectKey string, so a file edited in place gets a
        // new key and a stale cached frame is not reused; DiskCacheStrategy.NONE skips the disk
        // cache, and 0.5 asks for a half-size thumbnail first.
        ImageLoader.withContext(context).loadModel(files.get(position).getAbsoluteFile()).applyPlaceholder(drawableId).applyErrorPlaceholder(drawableId).applySignature(new com.bumptech.glide.signature.ObjectKey(""+files.get(position).lastModified())).applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).applyCenterCrop().applyThumbnailMultiplier(0.5f).applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);

        FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);


        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fake picks ActivityLocalVideoFake, otherwise ActivityLocalVideo. Both intents
                // carry isFake holding the flag's value, true in the first branch and false in the
                // second, and neither carries the page index.
                if(fake)
                {
                    Intent i=new Intent(activity, ActivityLocalVideoFake.class);
                    i.putExtra("isFake", fake);
                    activity.startActivity(i);

                }
                else {
                    Intent i = new Intent(activity, ActivityLocalVideo.class);
                    i.putExtra("isFake", fake);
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
        // Removes the view instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE has the ViewPager destroy and re-create all pages on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
