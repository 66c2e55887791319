/*
 * Shows a grid of video thumbnails in a RecyclerView, using the same item layout as the image
 * grid. The play icon is shown, and both thumbnail and checkbox are sized to a square of about a
 * third of the screen width. Thumbnails load from each item's path through ImageLoader, and
 * VideoLoadListener reveals the name overlay only when loading fails. Selection state lives on
 * MediaItem.selected. selectedCount, allSelected and the totalCount copy taken in getItemCount are
 * kept by the click handler, clearSelection and toggleSelectAll, and reported through
 * ProgressListener.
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
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
	List<MediaItem> items;
	FrameLayout.LayoutParams layoutParams;

	LayoutInflater inflater;
	Context context;
	int selectedCount, totalCount;
	boolean allSelected;
	ProgressListener selectionListener;

	/**
	 * Read on every bind, so a new value from setCheckBoxVisibility reaches rows as they are
	 * rebound.
	 */
	int checkBoxVisibility = View.GONE;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((VideoViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return inflateViewHolder(viewGroup, i);
	}

	public VideoListAdapter(Context context, List<MediaItem> items) {
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;


		// Screen sizes below 1 are treated as unset and replaced with 720x1280 in the shared
		// AppUtils fields.
		AppUtils.screenWidth = AppUtils.screenWidth < 1 ? 720 : AppUtils.screenWidth;
		AppUtils.screenHeight = AppUtils.screenHeight < 1 ? 1280 : AppUtils.screenHeight;

		// Cell side is screenWidth / 3 minus 5 dp when the width is at most 480 px, otherwise
		// minus 10 dp. With the 720 px fallback this is 240 px less 10 dp in pixels.
		int size = (AppUtils.screenWidth / 3) - MediaUtils.dpToPx(context, AppUtils.screenWidth < 481 ? 5 : 10);
		layoutParams = new FrameLayout.LayoutParams(size, size);
		layoutParams.gravity = Gravity.CENTER;
	}

	public void setSelectionListener(ProgressListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public VideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.raw_item_images, parent, false);
		return new VideoViewHolder(view);
	}

	public void bindViewHolder(VideoViewHolder holder, final int position) {
		MediaItem item = items.get(position);
		// No disk cache strategy is set here, unlike the image grid; movie_holder serves as both
		// placeholder and error image.
		ImageLoader.withContext(context)
				.loadModel(item.path)
				.applyCenterCrop()
				.applyPlaceholder(R.drawable.movie_holder)
				.applyErrorPlaceholder(R.drawable.movie_holder)
				.applyRequestListener(new VideoLoadListener(context,holder))
				.applyTransitionOptions(DrawableTransitionOptions.withCrossFade())
				.into(holder.thumbnail);
		holder.title.setText("" + item.getDisplayName());
		holder.checkBox.setVisibility(checkBoxVisibility);
		// No position tag is set on the checkbox, because the click handler uses
		// getAdapterPosition instead.
		holder.checkBox.setChecked(item.selected);

	}

	@Override
	public int getItemCount() {
		// totalCount is updated here and read by the click handler and toggleSelectAll.
		totalCount = items.size();
		return totalCount;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public void setCheckBoxVisibility(int checkBoxVisibility) {
		this.checkBoxVisibility = checkBoxVisibility;
	}

	/**
	 * Unselects every item, zeroes the counters, redraws all rows and reports 0.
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

	/**
	 * With allSelected false, every item becomes selected and totalCount is reported; a second
	 * call unselects all and reports 0.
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

	public class VideoViewHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		CheckBox checkBox;
		TextView title;
		FrameLayout nameContainer;
		ImageView playButton;

		public VideoViewHolder(View itemView) {
			super(itemView);
			playButton = (ImageView) itemView.findViewById(R.id.ivPlaybtn);
			// raw_item_images is shared with the image grid, so the play icon has to be made
			// visible here.
			playButton.setVisibility(View.VISIBLE);

			thumbnail = (ImageView) itemView.findViewById(R.id.ivAlbumThumb);
			// Thumbnail and checkbox share the square layoutParams, so both take the same cell
			// size.
			thumbnail.setLayoutParams(layoutParams);
			thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);


			checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
			checkBox.setLayoutParams(layoutParams);
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast requires the checkbox's parent to be a FrameLayout; that parent
					// receives the scale animation.
					FrameLayout parent = (FrameLayout) v.getParent();
					parent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_button));
					// The holder's current adapter position selects the item, rather than a view
					// tag.
					int pos = getAdapterPosition();
					MediaItem item = items.get(pos);
					boolean selected = !item.selected;
					item.setSelected(selected);
					if (selected) selectedCount++;
					else selectedCount--;
					// allSelected turns true only when clicks have selected exactly totalCount
					// items.
					allSelected = selectedCount == totalCount;
					if (selectionListener != null) selectionListener.onProgress(selectedCount);
				}
			});
			title = (TextView) itemView.findViewById(R.id.tvFileName);
			title.setTypeface(AppUtils.typeface);
			nameContainer = (FrameLayout) itemView.findViewById(R.id.flFileName);
			title.getLayoutParams().width = layoutParams.width;
		}
	}

	public class VideoLoadListener implements RequestListener<Drawable> {
			VideoViewHolder holder;
			Context context;

		public VideoLoadListener(Context context,VideoViewHolder holder){
			this.holder = holder;
			this.context = context;
		}
		@Override
		public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
			holder.nameContainer.setVisibility(View.VISIBLE);
			holder.nameContainer.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
			// Returning false lets Glide set the movie_holder error placeholder into the
			// thumbnail.
			return false;
		}

		@Override
		public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
			// Clearing the animation stops any fade-in a recycled holder may still be running from
			// an earlier failed load, before the overlay is hidden.
			holder.nameContainer.clearAnimation();
			holder.nameContainer.setVisibility(View.GONE);
			return false;
		}
	}

	//returns the list of selected files
	public ArrayList<String> getSelectedPaths() {
		// Selected paths are returned in list order.
		ArrayList<String> selectedFiles = new ArrayList<>();
		for (MediaItem item : items) {
			if (item.isSelected()) selectedFiles.add(item.path);
		}
		return selectedFiles;
	}
}
