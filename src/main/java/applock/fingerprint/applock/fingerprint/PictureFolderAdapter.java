/*
 * Shows picture folders described by AppLockItem entries as RecyclerView rows. Each row has a
 * title from getPackageName, a file count and a LoggingPicturePagerAdapter over the folder's
 * contents. listFolderFiles reads the directory named by the item's getSummary value; getTitle is
 * read there only for a log line. The listing is unfiltered, so subdirectories and files of any
 * type are all returned. bindItem lists the folder twice, once for the pager and once for the
 * count. Each constructor call publishes the new adapter in the static instance field, and
 * dispatchItemClick needs setListener to have run.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.adapter.LoggingPicturePagerAdapter;
import applock.fingerprint.model.AppLockItem;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureFolderAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten by every constructor call, so it points to the newest adapter.
     */
    public static PictureFolderAdapter instance;
    ItemClickListener listener;

    List<AppLockItem> items;
    Activity activity;
    LayoutInflater inflater;
    Context context;

    public PictureFolderAdapter(Activity activity, Context context, List<AppLockItem> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        instance = this;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * All rows share the raw_item_folders_pictures layout; viewType is not consulted.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new ItemViewHolder(v);
    }


    public void bindItem(ItemViewHolder holder, int position) {
        AppLockItem directoryItem = items.get(position);
        // The row title is getPackageName() of the item, while the folder read is getSummary().
        holder.albumName.setText(directoryItem.getPackageName());

        Log.e("uuuuuuuuuuu", "in adapters at position DirecoryName===== " + position + "====== " + directoryItem.getPackageName());
        Log.e("uuuuuuuuuuu", "in adapters at position Directorypath==== " + position + "====== " + directoryItem.getSummary());

        // The first listing feeds the pager and the second one sets the count, so a folder that
        // changes between the two calls can show a count that differs from the pager.
        LoggingPicturePagerAdapter pagerAdapter = new LoggingPicturePagerAdapter(activity, activity, listFolderFiles(directoryItem), position);
        holder.pager.setAdapter(pagerAdapter);
        holder.countView.setText(String.valueOf(listFolderFiles(directoryItem).size()));

    }


    @Override
    public int getItemCount() {
       return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void dispatchItemClick(View view, int position) {
        // The listener is called without a null check, so setListener must come first.
        listener.onItemClick(view, position);
    }

    /**
     * Returns every entry directly inside the path from getSummary(), directories included, in
     * listFiles order. For example, four photos and one subfolder give five entries.
     */
    public ArrayList<File> listFolderFiles(AppLockItem folderInfo) {

        String rootPath = folderInfo.getTitle();
        Log.e("hjhjhjk", "# rootPath-------------------------------" + rootPath);

        String parentPath = folderInfo.getSummary();
        Log.e("hjhjhjk", "# parentPath-----------------------------" + parentPath);

        File[] files = new File(parentPath).listFiles();
        Log.e("hjhjhjk", "files-------------------" + files);
        // A null listing, from a missing or unreadable path, returns an empty list before the
        // length checks run.
        if (files == null) return new ArrayList<>();

        ArrayList<File> list = new ArrayList<>();
        if (files.length > 0) {
            Log.e("hjhjhjk", "files.length > 0-------------------" + files.length);

            // files[0] is read only inside the length check, so an empty folder never reaches this
            // index.
            Log.e("hjhjhjk", "files.length at 00000------------------" + files[0].getAbsolutePath());
            for (int i = 0; i < files.length; i++) {
                Log.e("hjhjhjk", "files[j]-------------------" + files[i]);

                list.add(files[i]);
            }

        } else {
            Log.e("hjhjhjk", "files.length == 0-------------------" + files.length);

        }
        return list;
    }


    /**
     * Finds the row's views once, so that rebinding only sets values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;
        TextView countView;
        RelativeLayout frameLayout;
        HorizontalInfiniteCycleViewPager pager;

        public ItemViewHolder(View itemView) {
            super(itemView);
            albumName = (TextView) itemView.findViewById(R.id.albumName);
            countView = (TextView) itemView.findViewById(R.id.tvCount);
            frameLayout = (RelativeLayout) itemView.findViewById(R.id.DirectoryFrame);
            pager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
