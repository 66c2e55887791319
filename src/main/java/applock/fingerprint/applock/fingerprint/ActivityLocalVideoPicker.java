package applock.fingerprint.applock.fingerprint;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import applock.fingerprint.R;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custovideogallery.NewVidePhotoActivity;

import java.util.ArrayList;

/**
 * Picks a phone video folder for the local vault (the decoy one when the "isFake" extra is set). The folder opens in
 * NewVidePhotoActivity, and a successful pick there closes this screen too.
 */
public class ActivityLocalVideoPicker extends ActivityCloudVideoPicker {
    {
        layoutId = R.layout.activity_video_images;
        emptyText = "No Videos";
        folderScreen = NewVidePhotoActivity.class;
    }

    @Override
    RecyclerView.Adapter newAlbumAdapter(ArrayList<MediaItem> albums) {
        VideoGalleryAdapter adapter = new VideoGalleryAdapter(this, this, albums);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    void openFolder(Intent intent) {
        intent.putExtra("isFake", getIntent().getBooleanExtra("isFake", false));
        startActivityForResult(intent, pickRequestCode);
    }
}
