/*
 * Shows VideoInfo items as rows with a Glide thumbnail, a title, an hh:mm:ss duration and a
 * checkbox whose visibility the caller sets. Selection is stored in each item's enabled flag,
 * while a running selectedCount and an allSelected flag are updated together by checkbox taps,
 * toggleSelectAll and clearSelection and reported to the optional ProgressListener;
 * getSelectedPaths reads the flags back as paths.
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

public class SelectableSongAdapter extends RecyclerView.Adapter<SelectableSongAdapter.SelectableSongViewHolder> {

    Context context;
    LayoutInflater inflater;
    List<VideoInfo> songs;
    ProgressListener selectionListener;
    boolean selectable;
    /**
     * Applied to each checkbox at bind time; rows start with the checkbox hidden until
     * setVisibility changes it.
     */
    int visibility = View.GONE;
    /**
     * Refreshed only inside getItemCount, so it stays 0 until RecyclerView first asks for the
     * count.
     */
    int itemCount;
    /**
     * Running count of enabled items, adjusted by one per checkbox tap and reset wholesale by the
     * bulk methods.
     */
    int selectedCount;
    boolean allSelected;

    public class SelectableSongViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;
        TextView fileName;
        TextView duration;
        LinearLayout mainView;

        public SelectableSongViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            fileName = (TextView) itemView.findViewById(R.id.tvFileName);
            duration = (TextView) itemView.findViewById(R.id.tvDuration);
            mainView = (LinearLayout) itemView.findViewById(R.id.mainView);

            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The cast needs the checkbox's parent in raw_item_song to be a FrameLayout;
                    // the scale animation plays on that parent.
                    FrameLayout parent = (FrameLayout) view.getParent();
                    parent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    // The row's position comes from the tag set in onBindViewHolder, not from the
                    // holder.
                    int position = (int) view.getTag();
                    boolean checked = !songs.get(position).enabled;
                    songs.get(position).setEnabled(checked);
                    selectedCount = checked ? selectedCount + 1 : selectedCount - 1;
                    // Example with three items: checking two gives a count of 2 and allSelected
                    // false; checking the third makes 3 equal itemCount, so allSelected becomes
                    // true.
                    allSelected = selectedCount == itemCount ? true : false;
                    if (selectionListener != null) {
                        selectionListener.onProgress(selectedCount);
                    }
                }
            });

        }
    }

    /**
     * Returns false from both callbacks, so Glide still applies the error placeholder or sets the
     * loaded drawable on the target itself.
     */
    public class SelectableThumbnailListener implements com.bumptech.glide.request.RequestListener<Drawable> {

        Context context;
        SelectableSongViewHolder holder;

        public SelectableThumbnailListener(Context context, SelectableSongViewHolder holder) {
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

    public SelectableSongAdapter(Context context, List<VideoInfo> songs, boolean selectable) {
        this.songs = songs;
        this.selectable = selectable;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setSelectionListener(ProgressListener listener) {
        selectionListener = listener;
    }

    @Override
    public SelectableSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.raw_item_song, parent, false);
        return new SelectableSongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectableSongViewHolder holder, int position) {
        holder.checkBox.setVisibility(visibility);
        VideoInfo song = songs.get(position);
        holder.fileName.setText(song.getTitle());
        holder.duration.setText(formatDuration(song.duration));
        // Loads the item's uri with center crop, the music_holder drawable while loading and on
        // error, no disk cache and a cross-fade.
        ImageLoader
                .withContext(context)
                .loadModel(song.uri)
                .applyCenterCrop()
                .applyPlaceholder(R.drawable.music_holder)
                .applyErrorPlaceholder(R.drawable.music_holder)
                .applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .applyRequestListener(new SelectableThumbnailListener(context, holder))
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);
        // The tag is set before setChecked; setChecked does not fire the OnClickListener, so
        // binding never changes selectedCount.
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
     * Flips allSelected and forces every item to match, then sets the count to itemCount or 0.
     * Example: 2 of 5 checked with allSelected false makes all 5 enabled with a count of 5;
     * calling again clears all and reports 0.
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
     * Collects getPath() of items where isEnabled() is true, keeping list order. The list is
     * empty when none are selected.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (VideoInfo song : songs) {
            if (song.isEnabled()) {
                selectedPaths.add(song.getPath());
            }
        }
        return selectedPaths;
    }

    /**
     * Splits milliseconds into hours, leftover minutes and leftover seconds; for 3,725,000 ms that
     * is 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, giving 01:02:05. %02d sets only a minimum
     * width, so 100 hours prints as 100.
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
