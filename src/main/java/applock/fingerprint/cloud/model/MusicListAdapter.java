/*
 * Lists audio files from VideoInfo items in a RecyclerView, showing title, formatted duration,
 * embedded cover art or a fallback icon, and a selection checkbox. Each bind opens the file twice
 * with MediaMetadataRetriever on the calling thread. Selection uses each VideoInfo's enabled flag.
 * The adapter keeps selectedCount, allSelected and totalCount, which single clicks, clearSelection
 * and toggleSelectAll update and report through ProgressListener. getSelectedPaths reads the flags
 * back as paths.
 */
package applock.fingerprint.cloud.model;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.com.listener.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter {
    List<VideoInfo> items;

    LayoutInflater inflater;
    Context context;
    /**
     * totalCount is refreshed from items.size() whenever getItemCount runs; the click handler and
     * toggleSelectAll compare against that copy.
     */
    int selectedCount, totalCount;
    boolean allSelected;
    ProgressListener selectionListener;

    int checkBoxVisibility = View.GONE;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MusicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public MusicListAdapter(Context context, List<VideoInfo> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setSelectionListener(ProgressListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public MusicViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.raw_item_music, parent, false);
        return new MusicViewHolder(view);
    }

    public void bindViewHolder(MusicViewHolder holder, final int position) {
        holder.checkBox.setVisibility(checkBoxVisibility);

        VideoInfo item = items.get(position);
        holder.title.setText(item.getTitle());
        // The duration and the cover are both read from the file at getPath(), again on every
        // bind.
        holder.duration.setText("" + readDuration(new File(item.getPath())));

        Bitmap cover = extractCover(item.getPath());
        // The drawable is built before the null check; when no cover was found, the music_holder
        // resource replaces it.
        Drawable thumbnailDrawable = new BitmapDrawable(cover);
        if (cover == null) {
            thumbnailDrawable = context.getResources().getDrawable(R.drawable.music_holder);
        }
        // The chosen drawable is passed as both placeholder and error placeholder, with center
        // crop and a cross-fade.
        ImageLoader.withContext(context)
                .loadModel("")
                .applyErrorPlaceholder(thumbnailDrawable)
                .applyPlaceholder(thumbnailDrawable)
                .applyCenterCrop()
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);

        // The tag stores the position that the click handler uses to look up the VideoInfo.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(items.get(position).enabled);
    }

    /**
     * Decodes the file's embedded picture into a Bitmap. It returns null when there is no picture,
     * when the source cannot be read, or when decoding runs out of memory. The retriever is
     * released on every path out of the method.
     */
    public Bitmap extractCover(String path) {
        Bitmap cover = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            byte[] rawArt = media.getEmbeddedPicture();
            if (rawArt != null) {
                cover = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);
            }
            media.release();
            Log.e("coverPath", "--------------| " + cover);
            return cover;
        } catch (Exception exception) {
            try {
                media.release();
            } catch (Exception ignored) {
            }
            // A bitmap decoded before the failure is recycled, freeing its memory before null is
            // returned.
            if (cover != null && !cover.isRecycled()) {
                cover.recycle();
            }
            System.gc();
            return null;

        } catch (OutOfMemoryError e) {
            try {
                media.release();
            } catch (Exception ignored) {
            }
            System.gc();
            return null;
        }
    }

    //reads duration from the file
    private String readDuration(File file) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(file.getAbsolutePath());
        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // A failure while releasing is ignored, so the extracted value is still used.
            mmr.release();
        } catch (Exception ignored) {
        }
        // A file without a duration tag gives null, and shows no duration.
        if (durationStr == null) return "";
        return formatDuration(Long.parseLong(durationStr));
    }

    //returns formatted duration
    public static String formatDuration(long milliseconds) {
        // INTERVAL_HOUR is 3,600,000 ms, and one sixtieth of it is 60,000 ms. For 3,725,000 ms:
        // hours 1, remainder 125,000, minutes 2, remainder 5,000, seconds 5, giving 1:2:05.
        int hours = (int) (milliseconds / (AlarmManager.INTERVAL_HOUR));
        long remaining = milliseconds % (AlarmManager.INTERVAL_HOUR);
        int min = (int) (remaining / (AlarmManager.INTERVAL_HOUR / 60));
        remaining = remaining % (AlarmManager.INTERVAL_HOUR / 60);
        int sec = (int) (remaining / 1000);
        // Hours appear only when non-zero, and only seconds are zero-padded, so 65,000 ms gives
        // 1:05.
        return ((hours > 0) ? (hours + ":") : "") + min + ":" + ((sec < 10) ? ("0" + sec) : "" + sec);
    }

    @Override
    public int getItemCount() {
        totalCount = items.size();
        return totalCount;
    }

    /**
     * Clears every enabled flag, zeroes the counters, redraws all rows and reports 0.
     */
    public void clearSelection() {
        for (VideoInfo item : items) {
            item.enabled = false;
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
     * Flips allSelected and copies it onto every item; the reported count is totalCount when
     * turning on and 0 when turning off.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;

        for (VideoInfo item : items) {
            item.enabled = allSelected;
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

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;
        TextView title, duration;
        LinearLayout container;

        public MusicViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            title = (TextView) itemView.findViewById(R.id.tvFileName);
            duration = (TextView) itemView.findViewById(R.id.tvDuration);
            container = (LinearLayout) itemView.findViewById(R.id.mainView);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox's parent in raw_item_music must be a FrameLayout for this cast;
                    // it receives the scale animation.
                    FrameLayout parent = (FrameLayout) v.getParent();
                    parent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
                    int pos = (Integer) v.getTag();
                    VideoInfo item = items.get(pos);
                    boolean enabled = !item.enabled;
                    item.setEnabled(enabled);
                    // Each click moves the count by one, and allSelected is set only when the
                    // count equals totalCount.
                    if (enabled) selectedCount++;
                    else selectedCount--;
                    allSelected = selectedCount == totalCount;
                    if (selectionListener != null) selectionListener.onProgress(selectedCount);
                }
            });
        }

    }

    //returns the list of selected files
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedFiles = new ArrayList<>();
        for (VideoInfo item : items) {
            // Order follows the items list.
            if (item.isEnabled()) selectedFiles.add(item.getPath());
        }
        return selectedFiles;
    }

}
