/*
 * Lists audio entries held as VideoInfo with title, formatted duration and embedded cover art. A
 * tap either toggles the entry's checkmark or starts PlayeMusicActivity on a playlist built from
 * the list. Here VideoInfo.selected means the checkbox is shown and enabled means it is checked.
 * getSelectedPaths, clearSelection and toggleSelectAll all work on enabled. Duration and cover are
 * read during each bind, each through its own MediaMetadataRetriever that is released in a finally
 * block. Selection mode comes from the static flag on HiddenMusicsDirectoryWiseActivity.
 */
package applock.fingerprint.com.custompicturesgallery;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.PlayeMusicActivity;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.listener.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiddenMusicAdapter extends RecyclerView.Adapter {

	int columnCount = 8;
	List<VideoInfo> items;
	LayoutInflater inflater;
	Context context;
	boolean allSelected;
	/**
	 * Running tally of checked entries, changed by each tap and reset by clearSelection and
	 * toggleSelectAll.
	 */
	int selectedCount;
	int totalCount;
	ProgressListener selectionListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((MusicViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return createHolder(viewGroup, type);
	}

	public HiddenMusicAdapter(Context context, List<VideoInfo> aItems) {
		items = aItems;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setSelectionListener(ProgressListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public MusicViewHolder createHolder(ViewGroup parent, int type) {
		View v = inflater.inflate(R.layout.raw_item_hidden_music, parent, false);
		return new MusicViewHolder(v);
	}

	public void bindItem(final MusicViewHolder holder, final int position) {

		VideoInfo info = items.get(position);
		holder.fileName.setText(info.getTitle());

		// getPath() supplies the file path for every use in this adapter.
		String duration = readDuration(new File(info.getPath())) + "";
		// Shows an empty string when the duration could not be read.
		holder.duration.setText(duration);

		Bitmap cover = loadCoverArt(info.getPath());

		Drawable placeHolder = null;
		// Falls back to the music_holder drawable when the file has no embedded picture or it
		// failed to decode.
		if (cover != null) {
			placeHolder = new BitmapDrawable(cover);
		}
		if (placeHolder == null) {
			placeHolder = context.getResources().getDrawable(R.drawable.music_holder);
		}

		// Both the placeholder and the error drawable are the cover chosen above.
		ImageLoader.withContext(context).loadModel("").applyErrorPlaceholder(placeHolder)
				.applyPlaceholder(placeHolder).applyCenterCrop().applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);

		// selected controls whether the checkbox shows; enabled chooses the checked or unchecked
		// icon.
		if (items.get(position).selected) {
			holder.selection.setVisibility(View.VISIBLE);
			if (items.get(position).enabled) {
				holder.selection.setBackgroundResource(R.drawable.ic_checked);
			} else {
				holder.selection.setBackgroundResource(R.drawable.ic_unchecked);
			}
		} else {
			holder.selection.setVisibility(View.GONE);
		}
		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Log.e("tikcick", "||---------- " + HiddenMusicsDirectoryWiseActivity.selectionMode);

				if (HiddenMusicsDirectoryWiseActivity.selectionMode) {
					VideoInfo item = items.get(position);
					// A tap flips the checkmark and forces the checkbox visible, so the count
					// moves up or down by one.
					boolean enabled = !item.enabled;
					item.setEnabled(enabled);
					item.selected = true;
					if (enabled) {
						selectedCount++;
					} else {
						selectedCount--;
					}
					if (selectedCount == totalCount) {
						allSelected = true;
					} else {
						allSelected = false;
					}
					if (selectionListener != null) {
						selectionListener.onProgress(selectedCount);
					}
					notifyDataSetChanged();

				} else {


					try {
						boolean found = false;
						int listPosition = 0;
						String currentPath = items.get(position).getPath();

						// The static playlist is rebuilt with only the paths that pass
						// AppUtils.isAudioFile, and listPosition indexes that list. Example:
						// entries [a, b, c] with b rejected; tapping c yields playlist [a, c] and
						// position 1.
						PlayeMusicActivity.playlist = new ArrayList<String>();
						for (int i = 0; i < items.size(); i++) {
							VideoInfo item = items.get(i);
							if (AppUtils.isAudioFile(context,new File(item.getPath()) .getName())) {
								PlayeMusicActivity.playlist.add(item.getPath());
								if (!found && item.getPath().equals(currentPath)) {
									listPosition = PlayeMusicActivity.playlist.size() - 1;
									found = true;
								}
							}
						}

						Intent i = new Intent(context, PlayeMusicActivity.class);
						i.putExtra("position", listPosition);
						context.startActivity(i);

					} catch (Exception r) {
						// A failure while building the playlist or starting the activity is only
						// logged.
						Log.e("tikcick", "||---------- could not start playback", r);
					}
				}

			}
		});
	}

	/**
	 * Returns the decoded embedded picture, or null when there is none, when reading throws, or
	 * when decoding runs out of memory. The retriever is released in every case.
	 */
	public Bitmap loadCoverArt(final String coverPath) {
		Bitmap bitmap = null;
		byte[] coverBytes = null;
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {

			mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(coverPath);
			coverBytes = mediaMetadataRetriever.getEmbeddedPicture();
			if (coverBytes != null) {
				bitmap = BitmapFactory.decodeByteArray(coverBytes, 0, coverBytes.length);
			}
			Log.e("coverPath", "--------------| " + bitmap);
			return bitmap;
		} catch (Exception r) {
			// A bitmap decoded before the exception is recycled so it is not kept.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			System.gc();
			return null;
		} catch (OutOfMemoryError r) {
			System.gc();
			return null;
		} finally {
			releaseRetriever(mediaMetadataRetriever);
		}
	}

	/**
	 * A null retriever is skipped, and a failing release is logged rather than thrown.
	 */
	private void releaseRetriever(MediaMetadataRetriever retriever) {
		if (retriever == null) {
			return;
		}
		try {
			retriever.release();
		} catch (Exception e) {
			Log.e("coverPath", "--------------| release failed", e);
		}
	}

	/**
	 * Returns "" when the source can't be opened or the duration key is missing; Long.parseLong
	 * throws on null, and that lands in the catch.
	 */
	private String readDuration(File f) {
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(f.getAbsolutePath());
			String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return formatDuration(Long.parseLong(dur));
		} catch (Exception e) {
			return "";
		} finally {
			releaseRetriever(mmr);
		}
	}

	/**
	 * Gives h:m:ss, leaving out hours when zero and padding only the seconds. Example: 3,725,000
	 * ms gives 1 h, 2 min, 5 s, shown as "1:2:05"; 65,000 ms shows as "1:05".
	 */
	public static String formatDuration(long time) {
		long millSeconds = time;
		int hours = (int) (millSeconds / (1000 * 60 * 60));
		int minutes = (int) ((millSeconds % (1000 * 60 * 60)) / (1000 * 60));
		int seconds = (int) (((millSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
		String formated = "";
		if (hours > 0) {
			formated = hours + ":";
		}
		formated += minutes + ":";
		if (seconds < 10) {
			formated += "0" + seconds;
		} else {
			formated += "" + seconds;
		}
		return formated;
	}

	/**
	 * Also refreshes totalCount for the all-selected comparison.
	 */
	@Override public int getItemCount() {
		totalCount = items.size();
		return totalCount;
	}

	@Override public long getItemId(int position) {
		return position;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * Unchecks every entry and reports 0. In selection mode it also hides the checkboxes.
	 */
	public void clearSelection() {
		for (VideoInfo item : items)
			item.enabled = false;
		selectedCount = 0;
		allSelected = false;
		notifyDataSetChanged();
		if (selectionListener != null) {
			selectionListener.onProgress(selectedCount);
		}
		if (HiddenMusicsDirectoryWiseActivity.selectionMode) {
			hideCheckboxes();
		}
	}

	/**
	 * Flips allSelected onto every entry's enabled flag and sets the count to totalCount or 0.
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

	public ArrayList<String> getSelectedPaths() {
		ArrayList<String> selectedPaths = new ArrayList<String>();
		for (VideoInfo item : items) {
			if (item.isEnabled()) {
				selectedPaths.add(item.getPath());
			}
		}
		return selectedPaths;
	}

	/**
	 * Clearing selected here hides the checkbox; the checked state in enabled stays.
	 */
	public void hideCheckboxes() {
		for (VideoInfo item : items) {
			item.selected = false;
		}
		notifyDataSetChanged();
	}

	public void showCheckboxes() {
		for (VideoInfo item : items) {
			item.selected = true;
		}
		notifyDataSetChanged();
	}

	public class MusicViewHolder extends RecyclerView.ViewHolder {

		ImageView thumbnail, selection;
		TextView fileName, duration;
		LinearLayout mainView;

		public MusicViewHolder(View itemView) {
			super(itemView);
			thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
			fileName = (TextView) itemView.findViewById(R.id.tvFileName);
			duration = (TextView) itemView.findViewById(R.id.tvDuration);
			mainView = (LinearLayout) itemView.findViewById(R.id.mainView);
			selection = (ImageView) itemView.findViewById(R.id.selection);
		}
	}
}
