/*
 * Shows each Tab's url as a square thumbnail in a three-column RecyclerView grid, with an optional
 * check button over each cell for multi-selection. The cell size comes from the screen width. Each
 * image goes through the ImageLoader chain with a random color placeholder and a spinner that
 * hides once the request succeeds or fails. Selection state lives in each Tab's active flag. The
 * adapter keeps the counters selectedCount and allSelected, which setCheckedPosition, toggleAll,
 * clearSelection and the check button clicks all update. getSelectedPaths reads the flags back as
 * urls.
 */
package applock.fingerprint.com.example.browser.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.model.Tab;
import applock.fingerprint.com.example.browser.util.BrowserUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    /**
     * Used by the image loader on each bind and to load the check button animation.
     */
    Context context;
    private List<Tab> items;
    /**
     * A single params object shared by every cell root, thumbnail and check button, so all cells
     * are the same square.
     */
    FrameLayout.LayoutParams itemLayoutParams;
    boolean checkable;

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    /**
     * itemCount is only refreshed in getItemCount; allSelected is derived by comparing
     * selectedCount with that cached value.
     */
    int itemCount, selectedCount;
    boolean allSelected;
    int screenWidth = BrowserUtils.screenWidth;
    int screenHeight = BrowserUtils.screenHeight;
    /**
     * Applied to every check button on bind; only setCheckedPosition changes it, and its
     * notifyDataSetChanged spreads it to all cells.
     */
    int checkVisibility = View.GONE;
    Random random;
    /**
     * Color ints for the ColorDrawable placeholders; one is picked at random on each bind.
     */
    int[] placeholderColors = new int[]{
            -11266746, -7907259, -7921354, -7925197,
            -13495754, -9140842, -8895214, -13474408,
            -12496285, -15259591, -11443580, -15580538
    };

    public ImageGridAdapter(Context context, List<Tab> items, boolean checkable) {
        this.items = items;
        this.context = context;
        // Falls back to 720x1280 when BrowserUtils has not filled in a screen size yet (value
        // below 1).
        screenWidth = screenWidth < 1 ? 720 : screenWidth;
        screenHeight = screenHeight < 1 ? 1280 : screenHeight;

        // Example: a 1080 px wide screen gives 1080 / 3 - 5 = 355 px per side; the 720 fallback
        // gives 235.
        itemLayoutParams = new FrameLayout.LayoutParams(screenWidth / 3 - 5, screenWidth / 3 - 5);
        itemLayoutParams.gravity = Gravity.CENTER;

        this.checkable = checkable;
        random = new Random();
    }

    @Override
    public ImageGridAdapter.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ImageGridAdapter.ImageViewHolder imageViewHolder, int i) {
        bindImage(imageViewHolder, i);
    }

    public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImage(final ImageViewHolder holder, final int position) {
        final Tab tab = items.get(position);
        // The spinner is shown before the request starts, and both listener callbacks hide it, so
        // it clears on success and on failure.
        holder.loadingBar.setVisibility(View.VISIBLE);
        if (BrowserUtils.isNightMode(MainActivity.instance)) {
            // The chain gets tab.url, the cell width for both sizes, a drawable, a ColorDrawable
            // from placeholderColors and the callbacks. Night and day chains differ only in the
            // drawable passed to applyErrorPlaceholder. A new random color is drawn on every bind.
            ImageLoader.withContext(context)
                    .loadModel(tab.url)
                    .applyOverrideSize(itemLayoutParams.width, itemLayoutParams.width)
                    .applyErrorPlaceholder(R.drawable.night_empty_image)
                    .applyPlaceholder(new ColorDrawable(placeholderColors[random.nextInt(placeholderColors.length)]))
                    .applyRequestListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable.
                            holder.loadingBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the drawable and run the cross-fade.
                            holder.loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .applyTransitionOptions(DrawableTransitionOptions.withCrossFade())
                    .into(holder.thumbnail);
        } else {
            ImageLoader.withContext(context)
                    .loadModel(tab.url)
                    .applyOverrideSize(itemLayoutParams.width, itemLayoutParams.width)
                    .applyErrorPlaceholder(R.drawable.empty_image)
                    .applyPlaceholder(new ColorDrawable(placeholderColors[random.nextInt(placeholderColors.length)]))
                    .applyRequestListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.loadingBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .applyTransitionOptions(DrawableTransitionOptions.withCrossFade())
                    .into(holder.thumbnail);

        }
        // The position is kept in the tag because the check button listener is created once per
        // holder and must find the item this holder is bound to now.
        holder.checkBox.setTag(position);
        holder.checkBox.setVisibility(checkVisibility);
        // The checked state mirrors tab.active, so recycled cells show the right state.
        holder.checkBox.setChecked(tab.active);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(position);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caches the size for the allSelected comparisons in the selection methods.
        itemCount = items.size();
        return itemCount;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Sets the check button visibility for all cells; position -1 changes only the visibility.
     * Example: with 9 of 10 selected, activating the last one gives selectedCount 10 and
     * allSelected true.
     */
    public void setCheckedPosition(int position, int visibility) {
        checkVisibility = visibility;
        // The active check stops an already selected item from being counted twice.
        if (position != -1 && !items.get(position).active) {
            items.get(position).active = true;
            selectedCount = selectedCount + 1;
            allSelected = selectedCount == itemCount;
        }
        notifyDataSetChanged();
    }

    /**
     * Flips allSelected and applies it to every tab. Example: with 4 of 10 selected and
     * allSelected false, all 10 become active and selectedCount becomes 10.
     */
    public void toggleAll() {
        allSelected = !allSelected;
        for (Tab image : items) {
            image.active = allSelected;
        }
        selectedCount = allSelected ? itemCount : 0;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (Tab image : items) {
            image.active = false;
        }
        allSelected = false;
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns the urls of active tabs in list order, or an empty list when none are active.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (Tab image : items) {
            if (image.active)
                selectedPaths.add(image.url);
        }
        return selectedPaths;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Wires the views of one cell; the check button listener works on the shared items list and
     * the adapter counters.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        ToggleButton checkBox;
        ProgressBar loadingBar;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.ivAlbumThumb);
            // CENTER_CROP fills the square cell and crops the overflow.
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setLayoutParams(itemLayoutParams);

            checkBox = (ToggleButton) view.findViewById(R.id.checkBox1);
            loadingBar = (ProgressBar) view.findViewById(R.id.pbLoading);
            checkBox.setLayoutParams(itemLayoutParams);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    ((FrameLayout) button.getParent()).startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn));
                    int position = (int) button.getTag();
                    // The ToggleButton has already flipped its own checked state, so only the
                    // model and the counter are updated here, without a rebind.
                    items.get(position).active = !items.get(position).active;
                    if (items.get(position).active)
                        selectedCount = selectedCount + 1;
                    else
                        selectedCount = selectedCount - 1;
                    allSelected = selectedCount == itemCount;
                }
            });
            view.setLayoutParams(itemLayoutParams);
        }
    }

}
