/*
 * Shows one row per media folder in a RecyclerView, each with the folder name, a video count
 * queried from MediaStore, and a horizontal cycling pager of that folder's video files. Binding a
 * row runs a MediaStore query and lists the folder's directory with a MIME check per file, all on
 * the calling thread. The constructor publishes the adapter through the static instance field.
 * Item clicks reach the ItemClickListener only through notifyItemClicked, after setListener has
 * been called.
 */
package applock.fingerprint.cloud.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.adapter.LocalVideoPagerAdapter;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter  extends RecyclerView.Adapter{
	/**
	 * Holds whichever FolderAdapter was constructed last; each constructor call overwrites it.
	 */
	public static FolderAdapter instance;
	List<MediaItem> folders;
	LayoutInflater inflater;
	Context context;
	ItemClickListener listener;
	Activity activity;
	/**
	 * Set by countVideos to column 1 of the newest matching row, so it keeps the value from the
	 * last counted folder that had any rows.
	 */
	String firstItemName ;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((FolderViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return inflateViewHolder(viewGroup, i);
	}

	public FolderAdapter(Activity activity,Context context, List<MediaItem> folders){
		this.folders = folders;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.activity =activity;
		instance = this;

	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public FolderViewHolder inflateViewHolder(ViewGroup parent, int viewType){
		View view = inflater.inflate(R.layout.raw_item_gallery_folders, parent, false);
		return new FolderViewHolder(view);
	}

	public void bindViewHolder(FolderViewHolder holder, final int position){
		MediaItem item = folders.get(position);
		holder.albumName.setText(item.getDisplayName());
		// countVideos matches this display name against MediaStore's BUCKET_ID column, and the
		// resulting number is shown as text.
		holder.countText.setText(String.valueOf(countVideos(item.getDisplayName())));
		// Each bind builds a new pager adapter from a fresh directory listing of item.path and
		// passes the row position along to it.
		holder.viewPager.setAdapter(new LocalVideoPagerAdapter( activity,context,listVideoFiles(new File(item.path)),position));

	}

	@Override
	public int getItemCount() {
		return folders.size();
	}
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Counts MediaStore video rows whose BUCKET_ID equals the argument, sorted newest DATE_TAKEN
	 * first. It returns 0 when nothing matches or when any exception is thrown, including from a
	 * null cursor.
	 */
	private int countVideos(String bucket_id){
		try {
			final String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";
			String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
			Cursor imagecursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucket_id}, orderBy);
			if (imagecursor.getCount() >0) {
				imagecursor.moveToFirst();
				// With a null projection every column is returned, so index 1 depends on
				// MediaStore's full column order.
				firstItemName = imagecursor.getString(1);
				int count = imagecursor.getCount();
				imagecursor.close();
				return count;
			}
			else
				imagecursor.close();
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}

	public class FolderViewHolder extends RecyclerView.ViewHolder {
		TextView albumName,countText;
		RelativeLayout directoryFrame;
		HorizontalInfiniteCycleViewPager viewPager ;
		public FolderViewHolder(View itemView) {
			super(itemView);
			albumName = (TextView)itemView.findViewById(R.id.albumName);
			countText =(TextView)itemView.findViewById(R.id.tvCount);
			directoryFrame = (RelativeLayout) itemView.findViewById(R.id.DirectoryFrame);
			viewPager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);

		}
	}

	/**
	 * Forwards a click to the listener; setListener must have been called first or this throws
	 * NullPointerException.
	 */
	public void notifyItemClicked(View v, int position){
		listener.onItemClick(v, position);
	}
	/**
	 * Returns the direct non-directory children of parentDir whose MIME type contains "video", in
	 * listFiles order; subfolders are not searched. The list is empty when the path is not a
	 * readable directory, since listFiles then returns null.
	 */
	public ArrayList<File> listVideoFiles(File parentDir) {
		File[] allFiles = parentDir.listFiles() ;
		ArrayList<File> inFiles = new ArrayList<File>() ;
			if(allFiles != null && allFiles.length > 0) {
				for (int i = 0; i < allFiles.length; i++) {
					if (!allFiles[i].isDirectory()) {
						Log.e("hjhjhjk","MIMEsss----------------"+getMimeType(allFiles[i]));
						// The null check has to come first because getMimeType returns null for
						// unknown extensions and on any exception.
						if (getMimeType(allFiles[i])!=null  && getMimeType(allFiles[i]).contains("video")) {
							Log.e("hjhjhjk", "-------------------" + allFiles[i].getAbsolutePath());
							inFiles.add(allFiles[i]);
						}
					}
				}
			}
		return inFiles ;
	}

	/**
	 * Derives a MIME type from the file name's extension. For example, /sdcard/Movies/Clip.MP4
	 * gives extension MP4, lowercased to mp4, which MimeTypeMap maps to video/mp4. A name without
	 * a known extension yields null, as does any exception.
	 */
	public String getMimeType(File file) {
		try {
			String mimeType ;
			Uri uri = Uri.fromFile(file);
			if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
				ContentResolver cR = activity.getContentResolver();
				mimeType = cR.getType(uri);
			}
			else {
				String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
				// Lowercasing lets upper-case extensions match MimeTypeMap's lower-case keys.
				mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						fileExtension.toLowerCase());
			}
			return mimeType;
		}
		catch (Exception e)
		{
			return null ;
		}

	}
}
