/*
 * Pages a list of VideoInfo items in a ViewPager, each showing an image loaded from the item's uri
 * with music_holder while loading and on failure, and forwards taps to
 * MusicFolderAdapter.instance. instantiateItem inflates item_picture, logs the item's title, path
 * and uri, starts the load, wires frameView, adds the view to the container and returns it as the
 * page key. isViewFromObject and destroyItem work on that view. getItemPosition answering
 * POSITION_NONE makes every page rebuild after notifyDataSetChanged.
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
import applock.fingerprint.applock.fingerprint.MusicFolderAdapter;
import applock.fingerprint.cloud.model.VideoInfo;

import java.util.ArrayList;

public class MediaPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int position;
    /**
     * Kept by reference, not copied, so getCount and new pages follow whatever the caller's list
     * holds.
     */
    ArrayList<VideoInfo> mediaItems;
    Activity activity;
    SharedInstance holder;


    public MediaPagerAdapter(Activity activit,Context context,ArrayList<VideoInfo> imagesArrayList,int pos) {
        this.context = context;
        this.activity=activit;
        mediaItems=imagesArrayList;
        this.inflater = LayoutInflater.from(context);
        holder=new SharedInstance();
        // Read by every page's tap handler at click time, so all pages send this one value.
        this.position=pos;

    }

    @Override
    public int getCount() {
        return mediaItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view,  final int position) {
        View imageLayout = inflater.inflate(R.layout.item_picture, view, false);
        final ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);
        // Logs at error level the title, path and cover uri of each item as its page is built,
        // then a separator line.
        Log.e("MMMMMMusicCover","Name---------------| "+mediaItems.get(position).getTitle());
        Log.e("MMMMMMusicCover","Path---------------| "+mediaItems.get(position).getPath());
        Log.e("MMMMMMusicCover","coverPath----------| "+mediaItems.get(position).uri);
        Log.e("MMMMMMusicCover","****************************************************************************");
        // The load model is the item's uri field, not getPath; music_holder is both the
        // placeholder and the error placeholder, so a null or unreadable uri leaves the holder
        // image showing.
        ImageLoader.withContext(context).loadModel(mediaItems.get(position).uri).applyPlaceholder(R.drawable.music_holder).applyErrorPlaceholder(R.drawable.music_holder).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);


        final FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

        // MusicFolderAdapter.instance must be set before any tap, since it is used without a null
        // check.
        MusicFolderAdapter.instance.dispatchItemClick(frameView,MediaPagerAdapter.this.position);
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
        // Removes the view that instantiateItem added as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // All pages are reported as gone, so notifyDataSetChanged re-creates each of them.
        return POSITION_NONE;
    }
}
