/*
 * Shows MediaItem thumbnails in a RecyclerView and loads each path through ImageLoader's chained
 * Glide options. A tap depends on the static
 * HiddenLocalPicturesDirectoryWiseActivity.selectionMode. In selection mode it toggles the item's
 * selected flag, adjusts selectedCount and reports the count to the ProgressListener. Otherwise it
 * fills the static ViewPicActivity.pictures list and starts ViewPicActivity at the tapped picture.
 * Selection state is kept on the MediaItem objects themselves, so clearSelection, toggleSelectAll
 * and the show and hide methods change the items and then rebind every row.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.listener.Marker;
import applock.fingerprint.com.listener.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiddenImagesAdapter extends RecyclerView.Adapter<HiddenImagesAdapter.ThumbViewHolder> {

    Context context;
    List<MediaItem> items;
    LayoutInflater inflater;
    int columnCount = 8;
    ProgressListener selectionListener;
    Marker clickListener;
    FrameLayout.LayoutParams itemLayoutParams;
    boolean allSelected;
    /**
     * selectedCount is a running tally kept by taps, toggleSelectAll and clearSelection, never
     * recounted from the items. totalCount is refreshed only in getItemCount.
     */
    int selectedCount, totalCount;
    boolean selectable;

    public HiddenImagesAdapter(Context context, List<MediaItem> media, boolean selectable) {
        this.items = media;
        this.selectable = selectable;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Screen sizes below 1 are replaced by fallback values, and those values are written back
        // into the shared AppUtils fields that other code reads.
        AppUtils.screenWidth = AppUtils.screenWidth < 1 ? 720 : AppUtils.screenWidth;
        AppUtils.screenHeight = AppUtils.screenHeight < 1 ? 1280 : AppUtils.screenHeight;
        // Narrow screens (width up to 480) use a 5 dp gap and wider ones use 10 dp.
        int padding = AppUtils.screenWidth < 481 ? MediaUtils.dpToPx(context, 5) : MediaUtils.dpToPx(context, 10);
        // Divides the screen width into thirds and subtracts the gap. At a width of 1080 with a
        // padding of 30 px, each side is 360 − 30 = 330 px.
        int tsize = (AppUtils.screenWidth / 3) - padding;
        this.itemLayoutParams = new FrameLayout.LayoutParams(tsize, tsize);
        this.itemLayoutParams.gravity = Gravity.CENTER;
        // Runs reload at construction, so MediaUtils.hiddenPositions matches this item list from
        // the start.
        reload();

    }

    public void setSelectionListener(ProgressListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setClickListener(Marker listener) {
        this.clickListener = listener;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.raw_item_hidden_image, parent, false);
        return new ThumbViewHolder(view);
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView, selectionView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
            selectionView = (ImageView) itemView.findViewById(R.id.selection);
        }
    }

    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, final int position) {
       final MediaItem item = items.get(position);
        // DiskCacheStrategy.NONE makes every bind decode the file again instead of using Glide's
        // disk cache. The shared placeholder shows both during the load and on failure.
        ImageLoader.withContext(context).loadModel(item.path).applyCenterCrop()
                .applyPlaceholder(R.drawable.folder_err_pic_placeholder)
                .applyErrorPlaceholder(R.drawable.folder_err_pic_placeholder)
                .applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .applyRequestListener(new ImageLoadListener(context, holder))
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbView);
        // Checkbox visibility and checked state come only from the item's own flags, so a recycled
        // row always shows the state of the item now bound to it.
        if (items.get(position).checkboxVisible) {
            holder.selectionView.setVisibility(View.VISIBLE);
            if (items.get(position).selected)
                holder.selectionView.setBackgroundResource(R.drawable.ic_checked);
            else
                holder.selectionView.setBackgroundResource(R.drawable.ic_unchecked);
        } else
            holder.selectionView.setVisibility(View.GONE);
        // The listener captures the position at bind time. That stays correct because every change
        // here calls notifyDataSetChanged, which rebinds all rows.
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tikcick", "||---------- " + HiddenLocalPicturesDirectoryWiseActivity.selectionMode);
                if (HiddenLocalPicturesDirectoryWiseActivity.selectionMode) {
                    MediaItem item = items.get(position);
                    boolean selected = !item.selected;
                    item.setSelected(selected);
                    // A tap in selection mode also makes that item's checkbox visible, even if the
                    // boxes were hidden.
                    item.checkboxVisible = true;
                    if (selected)
                        selectedCount++;
                    else
                        selectedCount--;
                    // For example, with totalCount 5 and four items selected, selecting the fifth
                    // makes 5 == 5, so allSelected becomes true.
                    allSelected = selectedCount == totalCount;
                    if (selectionListener != null)
                        selectionListener.onProgress(selectedCount);
                    notifyDataSetChanged();
                } else {
                    // Any exception thrown while building the list or starting the activity is
                    // caught and ignored, so the viewer just does not open.
                    try {
                        Log.e("test23", "*****************************************1    " + item.path);
                        // item here is the tapped item captured from onBindViewHolder. The loop
                        // variables of the same name below exist only inside their loops.
                        File dirs = new File(item.path).getParentFile();
                        Log.e("test23", "*****************************************2    " + dirs);
                        String path = dirs.getName();
                        Log.e("test23", "*****************************************3    " + path);
                        int index = 0;
                        String imagePath = item.path;
                        // The static list is replaced with a new one on each tap before it is
                        // filled.
                        ViewPicActivity.pictures = new ArrayList<>();
                        boolean isFound = false;
                        // Outside a parent folder named "DownloadPhotos", only items that
                        // AppUtils.isImageFile accepts by file name go to the viewer. The
                        // index then counts within that filtered list. For example, if the tapped
                        // item is third in items and one item before it is filtered out, index is
                        // 1.
                        if (!path.equals("DownloadPhotos")) {
                            for (MediaItem item : items) {
                                String scurrFileName = new File(item.path).getName();
                                boolean isImage = AppUtils.isImageFile(context, scurrFileName);
                                if (isImage) {
                                    ViewPicActivity.pictures.add(item);
                                    // isFound keeps the first entry whose path matches, so
                                    // duplicate paths do not move the index.
                                    if (!isFound && item.path.equals(imagePath)) {
                                        index = ViewPicActivity.pictures.size() - 1;
                                        isFound = true;
                                    }
                                }

                            }
                        } else {
                            // Inside a DownloadPhotos folder every item is passed on unfiltered,
                            // so index equals the tapped item's position in items.
                            for (MediaItem item : items) {
                                    ViewPicActivity.pictures.add(item);
                                    if (!isFound && item.path.equals(imagePath)) {
                                        index = ViewPicActivity.pictures.size() - 1;
                                        isFound = true;
                                    }
                            }
                        }
                        Intent returnIntent = new Intent(context, ViewPicActivity.class);
                        // "p" is the index within the possibly filtered pictures list. "position"
                        // is the adapter position, and the two differ once items are filtered out.
                        returnIntent.putExtra("p", index);
                        returnIntent.putExtra("position", position);
                        returnIntent.putExtra("currentPath", new File(item.path).getParent());
                        context.startActivity(returnIntent);
                    } catch (Exception e) {
                    }
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        // Keeps totalCount up to date whenever RecyclerView asks for the size. toggleSelectAll and
        // the tap handler depend on that value.
        totalCount = items.size();
        return items.size();
    }

    public void setColumnCount(int colCount) {
        columnCount = colCount;
    }

    /**
     * Clears every selected flag and reports 0. In selection mode it also hides the checkboxes,
     * which rebinds the rows a second time.
     */
    public void clearSelection() {
        for (MediaItem item : items) {
            item.selected = false;
        }
        selectedCount = 0;
        allSelected = false;
        notifyDataSetChanged();
        if (selectionListener != null)
            selectionListener.onProgress(selectedCount);
        if (HiddenLocalPicturesDirectoryWiseActivity.selectionMode)
            hideSelectionBoxes();
    }

    /**
     * Flips allSelected and applies it to every item. For example, with 6 items and 2 selected,
     * the first call selects all 6 and reports 6, and the next call clears them and reports 0.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;
        for (MediaItem item : items) {
            item.selected = allSelected;
        }
        // Uses totalCount from the last getItemCount call rather than items.size().
        selectedCount = allSelected ? totalCount : 0;
        notifyDataSetChanged();
        if (selectionListener != null)
            selectionListener.onProgress(selectedCount);
    }

    /**
     * Returns paths in list order, one for each item whose isSelected() is true.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            if (item.isSelected())
                paths.add(item.path);
        }
        return paths;
    }

    /**
     * Clears the shared MediaUtils.hiddenPositions and rebuilds it from this adapter's items.
     */
    public void reload() {
        notifyDataSetChanged();
        MediaUtils.hiddenPositions.clear();
        MediaUtils.collectHiddenIndices(context, items);
    }

    /**
     * Both callbacks return false, so Glide carries on with its normal handling: it shows the
     * image on success and the error placeholder on failure.
     */
    public class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
        ThumbViewHolder holder;
        Context context;

        public ImageLoadListener(Context context, ThumbViewHolder holder) {
            this.holder = holder;
            this.context = context;
        }

        @Override
        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException glideException, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Changes only checkbox visibility. The selected flags and selectedCount stay as they were.
     */
    public void hideSelectionBoxes() {
        for (MediaItem item : items) {
            item.checkboxVisible = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Makes every checkbox visible without changing any selection.
     */
    public void showSelectionBoxes() {
        for (MediaItem item : items) {
            item.checkboxVisible = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
