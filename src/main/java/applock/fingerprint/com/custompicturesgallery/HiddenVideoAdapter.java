/*
 * Shows video thumbnails from a list of MediaItem, with the same tap-to-select model as the image
 * grid. The mode is keyed on HiddenVideosDirectoryWiseActivity.selectionMode. Outside selection
 * mode, a tap starts VidPlayerActivity with the tapped item's path and its raw adapter position.
 * The constructor computes one square FrameLayout.LayoutParams that every VideoViewHolder applies
 * to its thumbnail. Checked and checkbox-visible state is stored on each MediaItem, while the
 * adapter keeps the running count and the all-selected flag.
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
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.VidPlayerActivity;
import applock.fingerprint.com.listener.ProgressListener;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class HiddenVideoAdapter extends RecyclerView.Adapter {

	int columnCount = 8;
	List<MediaItem> items;
	LayoutInflater inflater;
	Context context;
	boolean allSelected;
	/**
	 * Running tally adjusted by each tap and reset to 0 or totalCount by clearSelection and
	 * toggleSelectAll.
	 */
	int selectedCount;
	int totalCount;
	ProgressListener selectionListener;

	/**
	 * Shared by every view holder, so it must be set before the first createHolder call.
	 */
	FrameLayout.LayoutParams itemLayoutParams;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((VideoViewHolder) holder, position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return createHolder(viewGroup, type);
	}

	public HiddenVideoAdapter(Context context, List<MediaItem> items ) {
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// A stored screen size below 1 becomes 720x1280, written back into AppUtils.
		AppUtils.screenWidth = AppUtils.screenWidth < 1 ? 720 : AppUtils.screenWidth;
		AppUtils.screenHeight = AppUtils.screenHeight < 1 ? 1280 : AppUtils.screenHeight;

		// Example: width 720 is wider than 480 and so uses the 10 dp margin; at density 2 that
		// gives 240 - 20 = 220 px.
		int px = (AppUtils.screenWidth / 3) - MediaUtils.dpToPx(context, AppUtils.screenWidth < 481 ? 5 :
				10);
		itemLayoutParams = new FrameLayout.LayoutParams(px, px);
		itemLayoutParams.gravity = Gravity.CENTER;
	}

	public void setSelectionListener(ProgressListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public VideoViewHolder createHolder(ViewGroup parent, int type) {
		View v = inflater.inflate(R.layout.raw_item_hidden_video, parent, false);
		return new VideoViewHolder(v);
	}

	public void bindItem(final VideoViewHolder holder, final int position) {
		final MediaItem item = items.get(position);
		// Placeholder and error image are both movie_holder.
		ImageLoader.withContext(context).loadModel(item.path).applyCenterCrop().applyPlaceholder(R.drawable.movie_holder).applyErrorPlaceholder(R.drawable.movie_holder).applyRequestListener(new VideoLoadListener(context,holder))
				.applyTransitionOptions(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);

		// The checkbox is hidden unless checkboxVisible is set; when shown, its icon reflects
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

		// albumThumb is looked up with the same id as thumbnail, so the tap lands on the thumbnail
		// image.
		holder.albumThumb.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {

				Log.e("tikcick","||---------- "+ HiddenVideosDirectoryWiseActivity.selectionMode);

				if ( HiddenVideosDirectoryWiseActivity.selectionMode ) {
					MediaItem item = items.get(position);
					item.setSelected(!item.isSelected());
					item.checkboxVisible = true;

					if (item.isSelected()) {
						selectedCount++;
					} else {
						selectedCount--;
					}

					// allSelected is true only when the tally equals totalCount, as last set by
					// getItemCount.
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
						Intent i = new Intent(context,VidPlayerActivity.class);
						// videoPath and currentPath both hold the full file path, and index is the
						// unfiltered adapter position.
						i.putExtra("videoPath",items.get(position).path);
						i.putExtra("index",position);
						i.putExtra("currentPath",items.get(position).path);
						context.startActivity(i);
					} catch (Exception r) {
					}
				}
			}
		});
	}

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
	 * Deselects all items and reports 0. In selection mode it also hides the checkboxes, which
	 * refreshes the list again.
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
		if (HiddenVideosDirectoryWiseActivity.selectionMode) {
			hideCheckboxes();
		}
	}

	/**
	 * Applies the flipped allSelected to every item and sets the count to totalCount or 0.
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

	public ArrayList<String> getSelectedPaths() {
		ArrayList<String> selectedPaths = new ArrayList<String>();
		for (MediaItem item : items) {
			if (item.isSelected()) {
				selectedPaths.add(item.path);
			}
		}
		return selectedPaths;
	}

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

	/**
	 * Returning false from both callbacks leaves Glide to set the result or error drawable itself.
	 */
	public class VideoLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
		VideoViewHolder holder;
		Context context;

		public VideoLoadListener(Context context,VideoViewHolder holder) {
			this.holder = holder;
			this.context = context;
		}

		@Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
				com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
			return false;
		}

		@Override
		public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource){
			return false;
		}
	}

	public class VideoViewHolder extends RecyclerView.ViewHolder {

		ImageView playButton;
		ImageView thumbnail;
		ImageView albumThumb, selection;

		public VideoViewHolder(View itemView) {
			super(itemView);
			playButton = (ImageView) itemView.findViewById(R.id.ivPlaybtn);
			playButton.setVisibility( View.VISIBLE);
			thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
			// Every holder gets the same params instance, so all cells share one square size.
			thumbnail.setLayoutParams(itemLayoutParams);
			thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			albumThumb = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
			selection = (ImageView) itemView.findViewById(R.id.selection);
		}
	}
}
