/*
 * Shows a grid of image thumbnails in a RecyclerView, each cell sized to about a third of the
 * screen width with a name overlay and a selection checkbox. Selection state lives on each
 * MediaItem's selected flag. The adapter also keeps a running selectedCount and allSelected flag,
 * which the checkbox click handler, clearSelection and toggleSelectAll update and report through
 * ProgressListener.onProgress. totalCount is refreshed only when getItemCount runs, and the
 * selection logic compares against that copy. getSelectedPaths reads the flags back as file paths.
 */
package applock.fingerprint.cloud.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.listener.ProgressListener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {
    boolean multiSelect;
    List<MediaItem> items;
    FrameLayout.LayoutParams layoutParams;
    LayoutInflater inflater;
    Context context;
    /**
     * selectedCount follows checkbox clicks and the bulk actions; totalCount is a copy of
     * items.size() taken in getItemCount.
     */
    int selectedCount, totalCount;
    boolean allSelected;
    ProgressListener selectionListener;

    /**
     * Applied to each checkbox on bind, so a value set through setCheckBoxVisibility reaches rows
     * only as they are bound again.
     */
    int checkBoxVisibility = View.GONE;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public ImageListAdapter(Context context, List<MediaItem> items, boolean multiSelect) {
        this.items = items;
        this.multiSelect = multiSelect;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        // Falls back to 720x1280 when the shared AppUtils screen size is still unset (below 1),
        // and writes the fallback back into AppUtils for other readers.
        AppUtils.screenWidth = AppUtils.screenWidth < 1 ? 720 : AppUtils.screenWidth;
        AppUtils.screenHeight = AppUtils.screenHeight < 1 ? 1280 : AppUtils.screenHeight;

        // Square cell side: a third of the screen width, less a margin of 5 dp on screens up to
        // 480 px wide and 10 dp otherwise. At 720 px this is 240 px minus 10 dp converted to
        // pixels.
        int size = (AppUtils.screenWidth / 3) - MediaUtils.dpToPx(context, AppUtils.screenWidth < 481 ? 5 : 10);
        layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
    }

    public void setSelectionListener(ProgressListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.raw_item_images, parent, false);
        return new ImageViewHolder(view);
    }


    public void bindViewHolder(ImageViewHolder holder, final int position) {
        holder.checkBox.setVisibility(checkBoxVisibility);

        MediaItem item = items.get(position);

        // Thumbnails load with no disk cache, and ImageLoadListener shows or hides the name
        // overlay depending on the outcome.
        ImageLoader.withContext(context)
                .loadModel(item.path)
                .applyCenterCrop()
                .applyPlaceholder(R.drawable.folder_err_pic_placeholder)
                .applyErrorPlaceholder(R.drawable.folder_err_pic_placeholder)
                .applyDiskCacheStrategy(DiskCacheStrategy.NONE)
                .applyRequestListener(new ImageLoadListener(context, holder))
                .applyTransitionOptions(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);
        holder.title.setText("" + item.getDisplayName());
        // The tag carries the bound position so the checkbox click handler can find its MediaItem;
        // rebinding a recycled holder replaces it.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(items.get(position).selected);
    }

    @Override
    public int getItemCount() {
        // Caching the size here keeps totalCount current for toggleSelectAll and the click
        // handler, which read it instead of calling items.size().
        totalCount = items.size();
        return totalCount;
    }

    /**
     * Clears every item's flag, resets both counters, redraws all rows and reports 0 to the
     * listener.
     */
    public void clearSelection() {
        for (MediaItem item : items) {
            item.selected = false;
        }
        selectedCount = 0;
        allSelected = false;
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onProgress(selectedCount);
        }
    }

    public void setCheckBoxVisibility(int checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
    }

    /**
     * Flips allSelected and applies it to every item. For example, with 3 of 10 selected and
     * allSelected false, all 10 become selected and 10 is reported; a second call clears all and
     * reports 0.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;

        for (MediaItem item : items) {
            item.selected = allSelected;
        }

        selectedCount = allSelected ? totalCount : 0;
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onProgress(selectedCount);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;
        TextView title;
        FrameLayout nameContainer;

        public ImageViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);

            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            // Gives the checkbox the same square size as the cell.
            checkBox.setLayoutParams(layoutParams);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the checkbox's parent in raw_item_images to be a
                    // FrameLayout; that parent receives the scale animation.
                    FrameLayout parent = (FrameLayout) v.getParent();
                    parent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    int pos = (Integer) v.getTag();
                    MediaItem item = items.get(pos);
                    boolean selected = !item.selected;
                    item.setSelected(selected);
                    // The count moves by one per click, and allSelected turns true only when it
                    // reaches totalCount. Selecting every item by clicks therefore makes a later
                    // toggleSelectAll clear all.
                    if (selected) selectedCount++;
                    else selectedCount--;
                    allSelected = selectedCount == totalCount;
                    if (selectionListener != null) selectionListener.onProgress(selectedCount);
                }
            });
            title = (TextView) itemView.findViewById(R.id.tvFileName);
            title.setTypeface(AppUtils.typeface);
            nameContainer = (FrameLayout) itemView.findViewById(R.id.flFileName);
            // Matches the name label's width to the cell side.
            title.getLayoutParams().width = layoutParams.width;
        }

    }

    /**
     * Fades in the name overlay when an image fails to load and hides it once a drawable is ready.
     */
    public class ImageLoadListener implements RequestListener<Drawable> {
        ImageViewHolder holder;
        Context context;

        public ImageLoadListener(Context context, ImageViewHolder holder) {
            this.holder = holder;
            this.context = context;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            holder.nameContainer.setVisibility(View.VISIBLE);
            holder.nameContainer.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            // Returning false lets Glide go on to set the error placeholder into the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            holder.nameContainer.setVisibility(View.GONE);
            // Returning false lets Glide put the loaded drawable into the ImageView as usual.
            return false;
        }
    }

    //returns the list of selected files
    public ArrayList<String> getSelectedPaths() {
        // Paths are returned in list order, only for items whose selected flag is set.
        ArrayList<String> selectedFiles = new ArrayList<>();
        for (MediaItem item : items) {
            if (item.isSelected()) selectedFiles.add(item.path);
        }
        return selectedFiles;
    }
}
