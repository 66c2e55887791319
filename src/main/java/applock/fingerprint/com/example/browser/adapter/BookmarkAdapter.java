/*
 * Shows bookmark tiles in a RecyclerView from a caller-owned list of TaskInfo. The last position
 * is inflated from a separate card layout through view type 1. Binding draws a thumbnail from the
 * item's file path, a globe placeholder, or an add icon for selected items. It also sets the label
 * colour for night or day mode and paints unselected tiles with a rounded background in the item's
 * colour. Taps and long presses on a tile hand the TaskInfo at the holder's current adapter
 * position to the two listeners passed to the constructor.
 */
package applock.fingerprint.com.example.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.model.TaskInfo;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import java.io.File;
import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

    /**
     * Square pixel size for thumbnails, from 60dp; the constructor and every view holder
     * constructor assign it the same value.
     */
    int thumbSize;
    Context context;
    /**
     * Held by reference, not copied, so binding, the item count and both click handlers read
     * whatever list the caller passed last.
     */
    private ArrayList<TaskInfo> items;
    OnBookmarkClickListener clickListener;
    OnBookmarkLongClickListener longClickListener;

    /**
     * Called with the TaskInfo found at the holder's adapter position when a long press lands on a
     * valid row.
     */
    public interface OnBookmarkLongClickListener {
        void onItemLongClick(TaskInfo item);
    }

    /**
     * Called with the TaskInfo found at the holder's adapter position when a tap lands on a valid
     * row.
     */
    public interface OnBookmarkClickListener {
        void onItemClick(TaskInfo item);
    }

    /**
     * Both listeners are called without a null check in the view holder, so callers pass non-null
     * ones.
     */
    public BookmarkAdapter(Context context, ArrayList<TaskInfo> items,
                           OnBookmarkClickListener clickListener,
                           OnBookmarkLongClickListener longClickListener)
    {
        this.items = items;
        this.context = context;
        // dpToPx returns a float, and the cast drops any fractional pixel.
        this.thumbSize = (int) AppLockUtils.dpToPx(60f, context);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Swaps the list reference and rebinds every row, which also recomputes which position counts
     * as last and so gets the add layout.
     */
    public void setItems(ArrayList<TaskInfo> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v;
        // Type 1 comes from getItemViewType, only for the final position in the list.
        if(viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_card, parent, false);
        }
        else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_bookmark_item, parent, false);
        }
        return new BookmarkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position)
    {
        // A null entry leaves the holder exactly as it was last bound, because nothing below runs
        // for it.
        TaskInfo item = items.get(position);
        if (item != null) {

            if(!item.getSelected()){
                // getIconPath() is used as a thumbnail file path here. A value of zero or one
                // character falls back to the globe icon.
                if(item.getIconPath().length() > 1){
                    // The file's lastModified time is the cache signature, so a thumbnail
                    // rewritten at the same path loads again instead of coming from cache.
                    File file = (new File(item.getIconPath()));
                    ImageLoader.withContext(context)
                            .loadModel(file)
                            .applyOverrideSize(thumbSize, thumbSize)
                            .applySignature(new com.bumptech.glide.signature.ObjectKey(file.lastModified() + ""))
                            .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .into(holder.icon);
                }
                else {
                    // The globe drawable is supplied as the error placeholder at the same override
                    // size and cross-fade as a real thumbnail.
                    ImageLoader.withContext(context)
                            .loadModel("")
                            .applyOverrideSize(thumbSize, thumbSize)
                            .applyErrorPlaceholder(R.drawable.browser_globe)
                            .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .into(holder.icon);
                }
            }
            else {
                // Selected items get the night or day add-more drawable, with no size override.
                if(BrowserUtils.isNightMode(context)) {
                    ImageLoader.withContext(context)
                            .loadModel("")
                            .applyErrorPlaceholder(R.drawable.night_add_more)
                            .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .into(holder.icon);
                }
                else{
                    ImageLoader.withContext(context)
                            .loadModel("")
                            .applyErrorPlaceholder(R.drawable.add_more)
                            .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .into(holder.icon);
                }
            }
            // Concatenating with an empty string turns a null label into the text "null" instead
            // of passing null to setText.
            String name = item.label + "";
            holder.nameView.setText(name);
            // The colour is set in both branches because recycled holders may still carry the
            // colour of the other mode.
            if(BrowserUtils.isNightMode(context)) {
                holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else {
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
            // getColor() is used as the ARGB fill colour of the rounded tile background.
            // Selected items keep whatever background the layout or recycled view already has.
            if(!item.getSelected()) {
                // A new drawable is built on every bind with 5dp corners, so tiles never share one
                // mutable drawable.
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(item.getColor());
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setCornerRadius(AppLockUtils.dpToPx(5f, context));
                // setBackground exists from API 16; older releases only have the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.background.setBackground(shape);
                } else {
                    holder.background.setBackgroundDrawable(shape);
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only the final position gets type 1; an empty list has no positions, so the comparison
        // with -1 is never reached.
        return isLastPosition(position) ? 1 : 0;
    }

    private boolean isLastPosition(int position) {
        // With four items, only position 3 is last.
        return position == items.size() - 1;
    }

    /**
     * Caches the tile's views and registers the click and long-click handlers once per holder, not
     * once per bind.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private FrameLayout background;
        private TextView nameView;

        public BookmarkViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.ivStoryImage);
            background = (FrameLayout) view.findViewById(R.id.flBg);
            nameView = (TextView) view.findViewById(R.id.tvName);
            // Writes the adapter's field, not a holder field, with the same value the constructor
            // computed.
            thumbSize = (int) AppLockUtils.dpToPx(60f, context);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the holder is being removed or the
                    // data is pending layout, so such taps are dropped.
                    int position = BookmarkViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    clickListener.onItemClick(items.get(position));
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = BookmarkViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        // Returning true even when there is no position still consumes the long
                        // press, so no tap follows it.
                        return true;
                    }
                    TaskInfo item = items.get(position);
                    longClickListener.onItemLongClick(item);
                    return true;
                }
            });
        }
    }
}
