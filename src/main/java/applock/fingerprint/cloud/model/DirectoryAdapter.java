/*
 * Binds intruder photo entries to RecyclerView rows: each TextTriple gives the image file, loaded
 * through ImageLoader, plus the time text and the app label. A single demo row with a bundled
 * image and fixed strings can be appended after the real items. This happens only after showDemo
 * is called on an adapter built with firstRun true. getItemCount and onBindViewHolder agree on
 * that extra row through the demoShown flag.
 */
package applock.fingerprint.cloud.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of intruder photos: the photo, when it was taken and the app it was taken on. On the first
 * run with no photo, showDemo adds one sample row.
 */
public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.PhotoViewHolder> {
    Context context;
    ArrayList<TextTriple> items;
    /**
     * Decides whether showDemo has any effect; it is fixed at construction.
     */
    boolean firstRun;
    /**
     * Once true, it adds exactly one row past the end of items.
     */
    boolean demoShown;

    public DirectoryAdapter(Context context, ArrayList<TextTriple> items, boolean firstRun) {
        this.context = context;
        this.items = items;
        this.firstRun = firstRun;
    }

    /**
     * Calling this again only re-sets the same flag, so there is still just one demo row.
     */
    public void showDemo() {
        if (firstRun) {
            demoShown = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.intruder_list_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Any position past the real items can only be the demo row. With 0 items and the demo
        // shown, position 0 lands here.
        if (position >= items.size()) {
            holder.photo.setImageResource(R.drawable.ic_launcher_one);
            holder.time.setText(R.string.intruder_demo_time);
            holder.appName.setText(R.string.intruder_demo_text);
            return;
        }
        TextTriple item = items.get(position);
        ImageLoader.withContext(context).load(new File(item.getPath())).into(holder.photo);
        holder.time.setText(item.getTime());
        holder.appName.setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        return items.size() + (demoShown ? 1 : 0);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView time, appName;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.ivPhoto);
            time = (TextView) itemView.findViewById(R.id.tvTime);
            appName = (TextView) itemView.findViewById(R.id.tvAppName);
        }
    }
}
