/*
 * Turns each file in the list into a ViewPager page showing an icon for the file name's type, and
 * uses the inflated view as the page's own key. The fakeMode flag, fixed at construction, decides
 * where a tap goes. When it is true the tap opens ActivityLocalDocumentsFake, otherwise
 * ActivityLocalDocumnets, in both cases with no extras.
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
import applock.fingerprint.applock.fingerprint.ActivityLocalDocumnets;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.fakeVault.activity.ActivityLocalDocumentsFake;

import java.io.File;
import java.util.ArrayList;

public class LocalDocumentPagerAdapter extends PagerAdapter {
    Activity activity;
    private Context context;
    private LayoutInflater inflater;
    ArrayList<File> files;
    /**
     * The flag is read on every tap but set only in the constructor, so one adapter always targets
     * the same screen.
     */
    boolean fakeMode;

    public LocalDocumentPagerAdapter(Activity activity, Context context, ArrayList<File> files, boolean fakeMode) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
        this.fakeMode = fakeMode;
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.item_document, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);

        // The type lookup uses the activity, while image loading uses context. The icon is both
        // the placeholder and the error image.
        int drawable = AppUtils.getIconResId(AppUtils.getFileType(activity, files.get(position).getName()));
        ImageLoader.withContext(context).loadModel("").applyPlaceholder(drawable).applyErrorPlaceholder(drawable).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearView);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fakeMode) {
                    Intent i = new Intent(activity, ActivityLocalDocumentsFake.class);
                    activity.startActivity(i);
                } else {
                    Intent i = new Intent(activity, ActivityLocalDocumnets.class);
                    activity.startActivity(i);
                }
            }
        });

        // The page must be added to the container here, because the ViewPager only tracks the
        // returned object.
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
        // POSITION_NONE makes every page be destroyed and recreated when notifyDataSetChanged
        // runs, so list changes always show.
        return POSITION_NONE;
    }
}
