/*
 * Binds a list of Album objects to RecyclerView cards, each showing the album name, a count of the
 * plain files directly inside the album's directory, and a cycling pager fed those same files
 * through DocumentPagerAdapter2. getFilesInAlbum does the directory scan, and onBindViewHolder
 * calls it twice per card, once for the pager and once for the count. Each constructor call stores
 * the new adapter in the static instance field, replacing any earlier one. Clicks reach the
 * ItemClickListener only through onItemClick, so setClickListener must be called before that.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.adapter.DocumentPagerAdapter2;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>{

    List<Album> albums;
    Context context;
    Activity activity;
     LayoutInflater inflater;
    ItemClickListener listener;
    /**
     * Overwritten by every constructor call, so it always refers to the most recently built
     * adapter.
     */
    public static AlbumAdapter instance;
    public AlbumAdapter(Activity activity,Context context, List<Album> albums) {
        this.albums = albums;
        this.activity = activity;
        // The inflater comes from context, while activity is kept separately because the pager
        // adapter built in onBindViewHolder needs it.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        instance = this;
        Log.e("ttttt", "------------AdapterCloudDocuments---------------");
    }
    public void setClickListener(ItemClickListener listener){
        this.listener = listener;

    }
    @Override
    public AlbumAdapter.AlbumViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.album_card_local_musics,parent,false);
        Log.e("ttttt", "------------onCreateViewHolder view---------------"+view);
        return new AlbumViewHolder(view);
    }



    @Override
    public void onBindViewHolder(AlbumAdapter.AlbumViewHolder holder, final int position) {
        Log.e("ttttt", "------------onBindViewHolder---------------"+position);
        final Album album=albums.get(position);
        holder.nameText.setText(album.getName());
        Log.e("ttttt", "in adapters at position==== "+position+"====== "+album.getDirectoryPath());
        // A new pager adapter is built on every bind, so a recycled card's pager is always
        // refilled from the album now at this position.
        DocumentPagerAdapter2 adp = new DocumentPagerAdapter2(activity,activity,getFilesInAlbum(album),position);
        holder.pager.setAdapter(adp);
        // Rescans the directory instead of reusing the list handed to the pager just above.
        holder.countText.setText(String.valueOf(getFilesInAlbum(album).size()));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot rather than the album in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder{
        TextView nameText, countText;
        HorizontalInfiniteCycleViewPager pager;
        RelativeLayout directoryFrame;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.albumName);
            countText = (TextView) itemView.findViewById(R.id.tvCount);
            directoryFrame = (RelativeLayout) itemView.findViewById(R.id.DirectoryFrame);
            pager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


    /**
     * Forwards straight to listener, so calling this before setClickListener throws a
     * NullPointerException.
     */
    public void onItemClick(View view,int position){

        listener.onItemClick(view,position);

    }

   /**
    * Lists only the top level of the album's directory, in whatever order File.listFiles gives.
    * Subdirectories are skipped, not searched. For a directory holding a.jpg, b.mp4 and a folder
    * sub, the result is [a.jpg, b.mp4].
    */
   public ArrayList<File> getFilesInAlbum(Album album) {
        Log.e("picastoo","rootPath-------------------------------"+album.getDirectoryPath());
        Log.e("picastoo","rootPath with Directory----------------"+album.getDirectoryPath());
        ArrayList<File> pictureList = new ArrayList<>();
       String targetPath=album.getDirectoryPath();

       File targetDirector = new File(targetPath);
       File[] files = targetDirector.listFiles();
       // listFiles returns null when the path is not a directory or cannot be read, so such albums
       // yield an empty list and a count of 0.
       if(files == null){
           return pictureList;
       }
       Log.e("picastoo","files-------------------"+files);
       if(files.length>0){
           Log.e("picastoo","files.length > 0-------------------"+files.length);
           for(int j=0;j<files.length;j++){
               if(!files[j].isDirectory()){
                   Log.e("picastoo","files[j].getAbsolutePath()-------------------"+files[j].getAbsolutePath());
                   pictureList.add(files[j]);
               }

           }

       }else{
           Log.e("picastoo","files.length == 0-------------------"+files.length);
       }

       return pictureList;
    }

}
