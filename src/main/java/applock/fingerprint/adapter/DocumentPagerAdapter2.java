/*
 * Supplies ViewPager pages for a list of files, each page an icon picked from the file type that
 * AppUtils derives from the file name, and passes taps to AlbumAdapter.instance. The ViewPager
 * asks getCount for the page total, then calls instantiateItem per page; that method inflates
 * item_document, adds it to the container and returns the view itself as the page key.
 * isViewFromObject matches on that key and destroyItem removes it. The files list is kept by
 * reference, and after notifyDataSetChanged every page is rebuilt from it because getItemPosition
 * answers POSITION_NONE.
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
import applock.fingerprint.applock.fingerprint.AlbumAdapter;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class DocumentPagerAdapter2 extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    public int position;
    ArrayList<File> files;
    Activity activity;
    SharedInstance holder;


    /**
     * pos is stored once in the public position field; each page's tap handler reads that field
     * when clicked, so every page sends the same value, not its own index.
     */
    public DocumentPagerAdapter2(Activity activit,Context context,ArrayList<File> imagesArrayList,int pos) {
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
        View imageLayout = inflater.inflate(R.layout.item_document, view, false);
        ImageView img =  (ImageView) imageLayout.findViewById(R.id.img_item);

        // File type is looked up with activity rather than context.
        int drawableId= AppUtils.getIconResId(AppUtils.getFileType(activity, files.get(position).getName()));
        // No file is given as the load model; drawableId, the type icon, is passed as both the
        // placeholder and the error placeholder, and the request is center-cropped with a
        // cross-fade.
        ImageLoader.withContext(context).loadModel("").applyPlaceholder(drawableId).applyErrorPlaceholder(drawableId).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(img);


        final FrameLayout frameView = (FrameLayout) imageLayout.findViewById(R.id.frameView);

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // AlbumAdapter.instance must already be set when a page is tapped, since it is
                // used here without a null check.
                AlbumAdapter.instance.onItemClick(frameView,DocumentPagerAdapter2.this.position);
            }
        });

        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view returned by instantiateItem, so plain equality
        // identifies it.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view instantiateItem added; the object cast holds because the key is
        // that view.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no page keeps its place, so notifyDataSetChanged
        // destroys and re-creates every page.
        return POSITION_NONE;
    }
}
