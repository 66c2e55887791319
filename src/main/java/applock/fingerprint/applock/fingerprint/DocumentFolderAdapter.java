/*
 * Feeds a RecyclerView with one row per Album, each row showing the album name, a file count and a
 * horizontal cycling pager of that album's files. RecyclerView first calls onCreateViewHolder,
 * which inflates the row through createItemView, and then onBindViewHolder, which hands the row to
 * bindItem. bindItem reads the folder at the album's path through listFolderFiles and passes that
 * list and the row position to a DocumentFolderItemAdapter. Each constructor call publishes the
 * new adapter in the static instance field. dispatchItemClick forwards clicks to whatever listener
 * setListener stored, so setListener has to run first.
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
import applock.fingerprint.adapter.DocumentFolderItemAdapter;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentFolderAdapter extends RecyclerView.Adapter {

    /**
     * Reassigned by every constructor call, so it refers to the most recently created adapter,
     * which need not be the one attached to a visible list.
     */
    public static DocumentFolderAdapter instance;
    ItemClickListener listener;

    List<Album> items;
    Activity activity;
    LayoutInflater inflater;
    Context context;

    public DocumentFolderAdapter(Activity activity, Context context, List<Album> items) {
        this.items = items;
        this.activity = activity;
        // The inflater comes from the context argument, while the child pager adapters built in
        // bindItem receive the activity.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        instance = this;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches rows itself.
     * viewType is ignored, so every row uses the same layout.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.raw_item_folders_documents, parent, false);
        return new ItemViewHolder(v);
    }


    /**
     * The folder is read from disk twice per bind, once for the pager and once for the count. A
     * file added or removed between the two reads can make the shown count differ from the pager's
     * contents.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        Album directoryItem = items.get(position);
        holder.albumName.setText(directoryItem.getName());

        Log.e("popopopopopopopop", "in adapters at position" + "====" + " " + position + "====== " + directoryItem.getPath());
        DocumentFolderItemAdapter docAdapter = new DocumentFolderItemAdapter(activity, activity, listFolderFiles(directoryItem), position);
        holder.pager.setAdapter(docAdapter);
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

    /**
     * Ids equal positions, so an id belongs to a slot rather than to an album and changes if the
     * list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The listener is called without a null check, so setListener must have been called before the
     * first click is dispatched.
     */
    public void dispatchItemClick(View view, int position) {
        listener.onItemClick(view, position);
    }


    /**
     * Returns only the plain files directly inside album.getPath(), in the order listFiles yields
     * them; subdirectories are skipped, not searched. album.getName() appears only in a log line
     * and is not part of the path that is read.
     */
    public ArrayList<File> listFolderFiles(Album album) {


        String folderPath = album.getPath();
        Log.e("55555", "rootPath-------------------------------" + folderPath);

        Log.e("55555", "rootPath with Directory----------------" + album.getPath() + "/" + album.getName());

        File[] files = new File(folderPath).listFiles();
        // listFiles returns null when the path is missing or is not a readable directory. Swapping
        // in an empty array turns that case into an empty result instead of a NullPointerException
        // at the length check.
        if (files == null) files = new File[0];
        Log.e("55555", "files-------------------" + files);

        ArrayList<File> list = new ArrayList<>();
        if (files.length > 0) {
            Log.e("55555", "files.length > 0-------------------" + files.length);

            for (int j = 0; j < files.length; j++) {
                if (!files[j].isDirectory()) {

                    Log.e("55555", "files[j].getAbsolutePath()-------------------" + files[j].getAbsolutePath());
                    list.add(files[j]);
                }
            }
        } else {
            Log.e("55555", "files.length == 0-------------------" + files.length);
        }
        return list;
    }

    /**
     * Looks each row view up once, so that bindItem can set text and the pager adapter on a
     * recycled row without searching the layout again.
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
