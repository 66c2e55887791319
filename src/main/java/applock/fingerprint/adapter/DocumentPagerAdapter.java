/*
 * Pages through a list of files in a ViewPager and shows an icon for each one, picked from the
 * file name's type. A tap on any page opens ActivityDriveDocuments with no extras, so every page
 * leads to the same screen. Each page's key object is its own inflated view: instantiateItem adds
 * it to the container and destroyItem removes it.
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
import applock.fingerprint.applock.fingerprint.ActivityDriveDocuments;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class DocumentPagerAdapter extends PagerAdapter {
    Activity activity;
    private Context context;
    private LayoutInflater inflater;
    ArrayList<File> files;

    public DocumentPagerAdapter(Activity activity, Context context, ArrayList<File> files) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.item_document, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);

        // The type lookup uses the activity, while inflation and image loading use context. The
        // icon serves as both placeholder and error image.
        int drawable = AppUtils.getIconResId(AppUtils.getFileType(activity, files.get(position).getName()));
        ImageLoader.withContext(context).loadModel("").applyPlaceholder(drawable).applyErrorPlaceholder(drawable).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearView);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ActivityDriveDocuments.class);
                activity.startActivity(i);
            }
        });

        container.addView(view);
        return view;
    }

    /**
     * instantiateItem returns the page view itself, so matching is plain equality with that view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged, so
     * a changed file list is always redrawn.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
