/*
 * Lists Album records as document rows in a RecyclerView, each with a name, a formatted size, a
 * file-type icon and a checkbox. Selection is stored on the Album objects themselves. The adapter
 * mirrors it in selectedCount and allSelected and reports the count to the ProgressListener after
 * each change. A row's checkbox finds its record through the position stored in its tag at bind
 * time. itemCount, which the all-selected checks use, is refreshed only when getItemCount runs.
 */
package applock.fingerprint.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.com.listener.ProgressListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ItemHolder> {
    int checkVisibility = View.GONE;
    Context context;
    LayoutInflater inflater;
    /**
     * selectedCount is a running tally that the click handler keeps and that clearSelection and
     * toggleSelectAll reset.
     */
    int selectedCount, itemCount;
    boolean allSelected;
    ProgressListener selectionListener;

    List<Album> documents;

    public DocumentAdapter(Context context, List<Album> documents) {
        this.documents = documents;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setSelectionListener(ProgressListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public ItemHolder createItem(ViewGroup parent, int viewType) {
        View itemLayoutView = inflater.inflate(R.layout.raw_item_document, parent, false);
        return new ItemHolder(itemLayoutView);
    }

    /**
     * Every view is reset on each bind, so nothing carries over from a recycled row. getSize must
     * hold a decimal string, or Long.parseLong throws NumberFormatException.
     */
    public void bindItem(final ItemHolder holder, int position) {
        holder.checkBox.setVisibility(checkVisibility);
        Album document = documents.get(position);
        holder.nameText.setText(document.getName());
        holder.sizeText.setText(formatSize(Long.parseLong(document.getSize())));
        // The icon chosen from the name's file type serves as both placeholder and error image,
        // and disk caching is off.
        int drawable = AppUtils.getIconResId(AppUtils.getFileType(context, document.getName()));
        ImageLoader.withContext(context)
                .loadModel("").applyCenterCrop()
                .applyPlaceholder(drawable).applyErrorPlaceholder(drawable)
                .applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .applyRequestListener(new ThumbnailListener(context, holder))
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);
        // The tag hands this row's position to the click handler, so it must be refreshed on every
        // bind.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(documents.get(position).selected);
    }

    /**
     * Scales by powers of 1024, and the floor of the log base 1024 picks the unit. For 1536,
     * log10(1536)/log10(1024) is about 1.06, so the group is 1; 1536/1024 gives 1.5 and the result
     * is 1.5 kB. For 1023 the group is 0 and the result is 1,023 B.
     */
    public String formatSize(long size) {
        // Zero and negative sizes are handled first, because their logarithm is undefined.
        if (size <= 0) return "0 B";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public int getItemCount() {
        itemCount = documents.size();
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearSelection() {
        for (Album document : documents) {
            document.selected = false;
        }
        selectedCount = 0;
        allSelected = false;
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onProgress(selectedCount);
        }
    }

    /**
     * The value is only stored here; rows pick it up the next time they are bound.
     */
    public void setCheckVisibility(int status) {
        checkVisibility = status;
    }

    /**
     * Every flag is overwritten rather than flipped per record. Turning selection on therefore
     * sets selectedCount to itemCount even when some rows were already checked.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;

        for (Album document : documents) {
            document.selected = allSelected;
        }

        selectedCount = allSelected ? itemCount : 0;
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onProgress(selectedCount);
        }
    }

    /**
     * Paths come back in list order, and the list is empty when nothing is selected.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Album document : documents) {
            if (document.selected) {
                paths.add(document.getPath());
            }
        }
        return paths;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameText, sizeText;
        CheckBox checkBox;
        ImageView thumbnail;
        LinearLayout mainLayout;

        public ItemHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            nameText = (TextView) itemView.findViewById(R.id.tvFileName);
            sizeText = (TextView) itemView.findViewById(R.id.tvLength);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainView);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox's parent must be a FrameLayout or this cast throws; the scale
                    // animation plays on that frame.
                    FrameLayout f = (FrameLayout) view.getParent();
                    f.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));

                    int pos = (int) view.getTag();
                    Album document = documents.get(pos);

                    // The CheckBox has already toggled itself, so the record is flipped to match
                    // and no rebind is needed.
                    boolean selected = !document.selected;
                    document.setSelected(selected);

                    if (selected) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }

                    // With 5 rows and 4 checked, checking the fifth gives a selectedCount of 5 and
                    // sets allSelected to true; unchecking any row sets it back to false.
                    allSelected = selectedCount == itemCount;

                    if (selectionListener != null) {
                        selectionListener.onProgress(selectedCount);
                    }
                }
            });

        }
    }

    /**
     * Both callbacks return false, so Glide still sets the image or the error placeholder on the
     * target itself.
     */
    public class ThumbnailListener implements com.bumptech.glide.request.RequestListener<Drawable> {
        ItemHolder holder;
        Context context;

        public ThumbnailListener(Context context, ItemHolder holder) {
            this.holder = holder;
            this.context = context;
        }

        @Override
        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model,
                         com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

            return false;
        }
    }

}
