/*
 * Supplies ViewPager pages for a list of files, where each page shows an icon chosen from the
 * file's type rather than the file's contents. instantiateItem inflates a page, looks up the type
 * icon through AppUtils, and gives it to the ImageLoader builder as both placeholder and error
 * image. It then adds the page to the pager, and destroyItem removes it again. Taps on any page go
 * to the static DocumentFolderAdapter.instance, which has to exist before the first tap.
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
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.FileType;
import applock.fingerprint.applock.fingerprint.DocumentFolderAdapter;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class DocumentFolderItemAdapter extends PagerAdapter {
    SharedInstance sharedInstance;
    /**
     * Set once in the constructor and passed on every click, so every page of one adapter reports
     * this same value to DocumentFolderAdapter.
     */
    public int position;
    Activity activity;
    ArrayList<File> files;
    private Context context;
    private LayoutInflater inflater;

    public DocumentFolderItemAdapter(Activity activity, Context context, ArrayList<File> files, int position) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);

        sharedInstance = new SharedInstance();

        this.position = position;


    }

    @Override
    public int getCount() {
        // The list is kept by reference, so when the caller changes it the page count follows
        // after notifyDataSetChanged.
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int index) {

        final View itemView = inflater.inflate(R.layout.item_document, view, false);


        final ImageView img_thumb = (ImageView) itemView.findViewById(R.id.img_item);

        // The type comes from the file name alone, so the file is not opened here; the Activity is
        // passed as the Context for the lookup.
        FileType extension = AppUtils.getFileType(activity, files.get(index).getName());
        int drawableId = AppUtils.getIconResId(extension);

        ImageLoader.withContext(context)
                .loadModel("")
                .applyPlaceholder(drawableId)
                .applyErrorPlaceholder(drawableId)
                .applyCenterCrop()
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(img_thumb);

        final FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentFolderAdapter.instance.dispatchItemClick(frameLayout, position);
            }
        });

        // The inflated page is both added to the container and returned as its own key, which is
        // what isViewFromObject compares against.
        view.addView(itemView);
        return itemView;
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
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so a changed list never keeps stale pages.
        return POSITION_NONE;
    }

}
