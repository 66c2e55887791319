/*
 * Shows image thumbnails from a list of MediaItem and, on a tap, either toggles that item's
 * selection or opens ViewPicActivity on a filtered picture list. The static
 * HiddenCloudPicturesDirectoryWiseActivity.selectionMode flag chooses between the two. Selection
 * and checkbox state live on the MediaItem objects themselves. The adapter keeps selectedCount and
 * allSelected as running totals and reports the count through the ProgressListener. totalCount is
 * only refreshed inside getItemCount, so the allSelected comparison depends on RecyclerView having
 * asked for the size first.
 */
package applock.fingerprint.com.custompicturesgallery;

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
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ViewPicActivity;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.com.listener.Marker;
import applock.fingerprint.com.listener.ProgressListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiddenImageAdapter extends RecyclerView.Adapter {

	int columnCount = 8;
	List<MediaItem> items;
	LayoutInflater inflater;
	Context context;
	boolean selectMode;
	boolean allSelected;
	/**
	 * A running tally adjusted by each tap and reset to 0 or totalCount by clearSelection and
	 * toggleSelectAll; it is never recounted from the items.
	 */
	int selectedCount;
	/**
	 * Cached list size, written only by getItemCount.
	 */
	int totalCount;
	ProgressListener selectionListener;
	Marker adapterListener;

	/**
	 * Square size for one cell, computed once in the constructor.
	 */
	FrameLayout.LayoutParams itemLayoutParams;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ImageViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return createHolder(viewGroup, type);
	}

	public HiddenImageAdapter(Context context, List<MediaItem> items, boolean selectMode) {
		this.items = items;
		this.selectMode = selectMode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// A stored screen size below 1 is replaced with 720x1280, and the fallback is written back
		// into the shared static AppUtils fields.
		AppUtils.screenWidth = AppUtils.screenWidth < 1 ? 720 : AppUtils.screenWidth;
		AppUtils.screenHeight = AppUtils.screenHeight < 1 ? 1280 : AppUtils.screenHeight;

		// One third of the screen width minus a margin of 5 dp on screens up to 480 px wide, 10 dp
		// otherwise. Example: width 1080 at density 3 gives 360 - 30 = 330 px.
		int px = ( AppUtils.screenWidth / 3 ) - MediaUtils.dpToPx(context, AppUtils.screenWidth < 481 ? 5 : 10);
		itemLayoutParams = new FrameLayout.LayoutParams(px, px);
		itemLayoutParams.gravity = Gravity.CENTER;

		// Fills the shared MediaUtils.hiddenPositions from this list as soon as the adapter
		// exists.
		refreshSelectionIndex();
	}

	public void setSelectionListener(ProgressListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setAdapterListener(Marker listener) {
		adapterListener = listener;
	}

	public ImageViewHolder createHolder(ViewGroup parent, int type) {
		View v = inflater.inflate(R.layout.raw_item_hidden_image, parent, false);
		return new ImageViewHolder(v);
	}

	public void bindItem(final ImageViewHolder holder, final int position) {
		final MediaItem item = items.get(position);
		// Placeholder and error image are the same drawable, and DiskCacheStrategy.NONE keeps
		// these thumbnails out of the loader's disk cache.
		ImageLoader.withContext(context).loadModel(item.path).applyCenterCrop().applyPlaceholder(R.drawable.folder_err_pic_placeholder).applyErrorPlaceholder(R.drawable.folder_err_pic_placeholder).applyDiskCacheStrategy(DiskCacheStrategy.NONE).applyRequestListener(new ImageLoadListener(context,holder))
				.applyTransitionOptions(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);
		// The checkbox is gone unless checkboxVisible is set; when shown, its icon follows
		// selected.
		if (items.get(position).checkboxVisible) {
			holder.selection.setVisibility(View.VISIBLE);
			if (items.get(position).selected) {
				holder.selection.setBackgroundResource(R.drawable.ic_checked);
			} else {
				holder.selection.setBackgroundResource(R.drawable.ic_unchecked);
			}
		} else {
			holder.selection.setVisibility(View.GONE);
		}
		// The listener captures position at bind time; every tap in selection mode calls
		// notifyDataSetChanged, which rebinds all rows with fresh positions.
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Log.e("tikcick", "||---------- " + HiddenCloudPicturesDirectoryWiseActivity.selectionMode);

				if (HiddenCloudPicturesDirectoryWiseActivity.selectionMode) {
					MediaItem item2 = items.get(position);
					//to selet & diselect
					item2.setSelected(!item2.isSelected());
					//to display checkbox from image
					item2.checkboxVisible = true;
					// Example: 5 items with 4 selected; tapping the fifth makes selectedCount 5,
					// which equals totalCount, so allSelected becomes true.
					if (item2.isSelected()) {
						selectedCount++;
					} else {
						selectedCount--;
					}
					if (selectedCount == totalCount)
						allSelected = true;
					else
						allSelected = false;

					if (selectionListener != null)
						selectionListener.onProgress(selectedCount);

					notifyDataSetChanged();
				} else {
					try {
						boolean found = false;
						int listPosition = 0;
						String currentPath = item.path;
						// The static ViewPicActivity.pictures is replaced with only the items
						// whose name passes AppUtils.isImageFile, so listPosition indexes this
						// filtered list. Example: items [x, y, z], y rejected, tap z gives
						// pictures [x, z] and listPosition 1 while position is 2.
						ViewPicActivity.pictures = new ArrayList<MediaItem>();
						for (int i = 0; i < items.size(); i++) {
							MediaItem item2 = items.get(i);
							File file = new File(item2.path);
							String fileName = file.getName();
							if (AppUtils.isImageFile(context,fileName)) {
								ViewPicActivity.pictures.add(item2);
								// If two items share a path, the first match sets the index.
								if (!found && item2.path.equals(currentPath)) {
									listPosition = ViewPicActivity.pictures.size() - 1;
									found = true;
								}
							}
						}

						Intent i = new Intent(context, ViewPicActivity.class);
						// The intent carries the filtered index as "p", the raw adapter position,
						// and the tapped file's parent directory.
						i.putExtra("p", listPosition);
						i.putExtra("position", position);

						String file = new File(item.path).getParent();
						i.putExtra("currentPath", file);
						context.startActivity(i);

					} catch (Exception r) {
					}
				}
			}
		});
	}

	/**
	 * Both callbacks return false, so Glide goes on with its default handling and sets the image
	 * or the error drawable on the target itself.
	 */
	public class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
		ImageViewHolder holder;
		Context context;

		public ImageLoadListener(Context context,ImageViewHolder holder) {
			this.holder = holder;
			this.context = context;
		}

		@Override public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
				com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
			return false;
		}

		@Override
		public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
			return false;
		}
	}

	/**
	 * Besides answering RecyclerView, this refreshes totalCount for the select-all comparisons.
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
	 * Deselects every item and reports 0. In selection mode it also hides all checkboxes, which
	 * triggers a second full refresh.
	 */
	public void clearSelection() {
		for (MediaItem item : items)
			item.selected = false;
		selectedCount = 0;
		allSelected = false;
		notifyDataSetChanged();
		if (selectionListener != null)
			selectionListener.onProgress(selectedCount);
		if (HiddenCloudPicturesDirectoryWiseActivity.selectionMode) {
			hideCheckboxes();
		}
	}

	/**
	 * Flips allSelected and copies it onto every item, so the count jumps to totalCount or 0;
	 * checkbox visibility is left as it is.
	 */
	public void toggleSelectAll() {
		allSelected = !allSelected;

		for (MediaItem mediaItem : items) {
			mediaItem.selected = allSelected;
		}

		selectedCount = allSelected ? totalCount : 0;
		notifyDataSetChanged();
		if (selectionListener != null) {
			selectionListener.onProgress(selectedCount);
		}
	}

	/**
	 * Paths come back in list order.
	 */
	public ArrayList<String> getSelectedPaths() {
		ArrayList<String> selectedPaths = new ArrayList<String>();
		for (MediaItem item : items) {
			if (item.isSelected()) {
				selectedPaths.add(item.path);
			}
		}
		return selectedPaths;
	}

	/**
	 * Any exception from the refresh or the index rebuild is swallowed.
	 */
	public void refreshSelectionIndex() {
		try {
			notifyDataSetChanged();
			MediaUtils.hiddenPositions.clear();
			MediaUtils.collectHiddenIndices(context, items);
		} catch (Exception r) {
		}
	}

	/**
	 * Hides the checkboxes but leaves each item's selected flag untouched.
	 */
	public void hideCheckboxes() {
		for (MediaItem item : items) {
			item.checkboxVisible = false;
		}
		notifyDataSetChanged();
	}

	public void showCheckboxes() {
		for (MediaItem item : items) {
			item.checkboxVisible = true;
		}
		notifyDataSetChanged();
	}

	public class ImageViewHolder extends RecyclerView.ViewHolder {

		ImageView thumbnail, selection;

		public ImageViewHolder(View itemView) {
			super(itemView);
			thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
			selection = (ImageView) itemView.findViewById(R.id.selection);
		}
	}
}
