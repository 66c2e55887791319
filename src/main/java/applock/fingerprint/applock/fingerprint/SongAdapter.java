/*
 * Lists VideoInfo items as rows with a Glide thumbnail, a title, an hh:mm:ss duration and a
 * checkbox whose visibility the caller controls. Each item's enabled flag records its selection;
 * the adapter also keeps selectedCount and allSelected, which checkbox taps, toggleSelectAll and
 * clearSelection update and pass to the ProgressListener when one is set. getSelectedPaths turns
 * the enabled flags back into a list of paths.
 */
package applock.fingerprint.applock.fingerprint;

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
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.cloud.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    Context context;
    LayoutInflater inflater;
    List<VideoInfo> songs;
    ProgressListener selectionListener;
    boolean selectable;
    /**
     * Copied onto each row's checkbox at bind; GONE until setVisibility changes it, and rows
     * already on screen change only when rebound.
     */
    int visibility = View.GONE;
    /**
     * Set as a side effect of getItemCount and read by the tap handler and toggleSelectAll; 0
     * before RecyclerView first queries the count.
     */
    int itemCount;
    /**
     * Adjusted by one per tap, so it matches the enabled flags only while every change goes
     * through this adapter.
     */
    int selectedCount;
    boolean allSelected;

    public class SongViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;
        TextView fileName;
        TextView duration;
        LinearLayout mainView;

        public SongViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            fileName = (TextView) itemView.findViewById(R.id.tvFileName);
            duration = (TextView) itemView.findViewById(R.id.tvDuration);
            mainView = (LinearLayout) itemView.findViewById(R.id.mainView);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped checkbox's parent must be a FrameLayout for this cast; it
                    // receives the scale_button animation.
                    FrameLayout parent = (FrameLayout) view.getParent();
                    parent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    // Position is read from the tag written at bind time.
                    int position = (int) view.getTag();
                    boolean checked = !songs.get(position).enabled;
                    songs.get(position).setEnabled(checked);
                    selectedCount = checked ? selectedCount + 1 : selectedCount - 1;
                    // allSelected is true only when the count reaches itemCount; with 4 items,
                    // three checking taps give 3 and false, and a fourth gives 4 and true.
                    allSelected = selectedCount == itemCount ? true : false;
                    if (selectionListener != null) {
                        selectionListener.onProgress(selectedCount);
                    }
                }
            });

        }
    }

    /**
     * Both callbacks return false, leaving Glide to place the loaded drawable or the error
     * placeholder into the ImageView as usual.
     */
    public class SongThumbnailListener implements com.bumptech.glide.request.RequestListener<Drawable> {

        Context context;
        SongViewHolder holder;

        public SongThumbnailListener(Context context, SongViewHolder holder) {
            this.holder = holder;
            this.context = context;
        }

        @Override
        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    public SongAdapter(Context context, List<VideoInfo> songs, boolean selectable) {
        this.songs = songs;
        this.selectable = selectable;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setSelectionListener(ProgressListener listener) {
        selectionListener = listener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.raw_item_song, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        holder.checkBox.setVisibility(visibility);
        VideoInfo song = songs.get(position);
        holder.fileName.setText(song.getTitle());
        holder.duration.setText(formatDuration(song.duration));
        // The request uses the item's uri, center crop, music_holder as placeholder and error
        // image, skips the disk cache and cross-fades in.
        ImageLoader
                .withContext(context)
                .loadModel(song.uri)
                .applyCenterCrop()
                .applyPlaceholder(R.drawable.music_holder)
                .applyErrorPlaceholder(R.drawable.music_holder)
                .applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .applyRequestListener(new SongThumbnailListener(context, holder))
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);
        // setChecked only restores the stored state; it does not trigger the click listener, so
        // counts are unaffected by rebinding.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(songs.get(position).enabled);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        itemCount = songs.size();
        return itemCount;
    }

    public void clearSelection() {
        for (VideoInfo song : songs) {
            song.enabled = false;
        }
        selectedCount = 0;
        allSelected = false;
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onProgress(selectedCount);
        }
    }
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
    /**
     * Selects all when allSelected was false, otherwise clears all, regardless of how many single
     * items were checked. With 6 items and 2 checked, one call enables all 6 and reports 6; the
     * next disables all and reports 0.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;
        for (VideoInfo song : songs) {
            song.enabled = allSelected;
        }
        selectedCount = allSelected ? itemCount : 0;
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onProgress(selectedCount);
        }
    }
    /**
     * Returns getPath() of each enabled item in list order. The list is empty when nothing is
     * selected.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (VideoInfo song : songs) {
            if (song.enabled) {
                selectedPaths.add(song.getPath());
            }
        }
        return selectedPaths;
    }

    /**
     * Takes whole hours, then minutes minus those hours, then seconds minus whole minutes.
     * Example: 59,000 ms gives 00:00:59, and 3,661,000 ms gives 1 h, 61 - 60 = 1 min and 3661 -
     * 3660 = 1 s, so 01:01:01; hours wider than two digits print in full.
     */
    private String formatDuration(long timeMil) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeMil),
                TimeUnit.MILLISECONDS.toMinutes(timeMil) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(timeMil)),
                TimeUnit.MILLISECONDS.toSeconds(timeMil)
                        - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMil)));
    }
}
