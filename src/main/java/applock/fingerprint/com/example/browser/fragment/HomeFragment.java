/*
 * Builds the browser home screen: a search bar and a four-column grid of bookmark tiles, with a
 * final "Add More" tile. On first run it writes seven default icons to the app's files directory
 * and stores matching bookmarks through BookmarkManager. loadBookmarks fills the list shared with
 * BookmarkAdapter. Taps load a bookmark's URL in MainActivity, or open the add dialog for the last
 * tile. Long taps offer deletion, which removes the icon file, the stored bookmark and the list
 * row. applyTheme switches colours between the day and night look.
 */
package applock.fingerprint.com.example.browser.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.adapter.BookmarkAdapter;
import applock.fingerprint.com.example.browser.model.TaskInfo;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.util.BrowserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment extends Fragment implements View.OnClickListener{
    public View rootView;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    public BookmarkAdapter adapter;
    public BookmarkManager bookmarkDb;
    /**
     * Holds the stored bookmarks plus the trailing add entry; loadBookmarks replaces this
     * reference and hands the new list to the adapter.
     */
    public ArrayList<TaskInfo> bookmarks=new ArrayList<>();

    /**
     * Set on each onCreateView and used by the add dialog to reach the list, the adapter and the
     * store.
     */
    public static HomeFragment instance;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the screen on for the whole host window while this fragment's view exists, not
        // just for this view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
// Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_home,container,false);
        instance=this;
        bookmarkDb=BookmarkManager.getInstance(getActivity());
        recyclerView=(RecyclerView) rootView.findViewById(R.id.RVPostList);
        // The selected flag tells the tiles apart: false for a real bookmark, which loads its URL,
        // and true only for the add entry, which opens the add dialog.
        adapter = new BookmarkAdapter(getActivity(),bookmarks,new BookmarkAdapter.OnBookmarkClickListener() {
            @Override
            public void onItemClick(TaskInfo bookmark) {
                if (!bookmark.getSelected())
                {
                MainActivity.instance.loadQuery(bookmark.getUrl(),true);
                }else {
                    showAddDialog();
                }
            }
        }, new BookmarkAdapter.OnBookmarkLongClickListener() {
            // Long tap on the add entry is ignored, so that tile can never be deleted.
            @Override
            public void onItemLongClick(TaskInfo bookmark) {
                if (!bookmark.getSelected()) {
                    showDeleteDialog(bookmark);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        // Four tiles per row.
        layoutManager= new GridLayoutManager(getActivity(),4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        loadBookmarks();
        rootView.findViewById(R.id.RLSearchBar).setOnClickListener(this);
        // Must run after the adapter is set, because applyTheme ends by calling
        // notifyDataSetChanged on it.
        instance.applyTheme(MainActivity.instance.nightMode);
        return rootView;
    }

    public void loadBookmarks(){
        // The bookmarks folder doubles as a first-run marker: if it is missing, it is created and
        // the defaults are written into it.
        File file=new File(getActivity().getFilesDir()+"/bookmarks");

        if (!file.exists())
        {
            file.mkdir();
            try {
                // A failure while writing the defaults is only printed; loading still goes on with
                // whatever was stored.
                createDefaultBookmarks();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        bookmarks =bookmarkDb.getAll();
        // Reverses whatever order getAll returns before the add entry goes on the end.
        if (!bookmarks.isEmpty())
            Collections.reverse(bookmarks);
        // Trailing entry that opens the add-bookmark dialog
        TaskInfo bookmark=new TaskInfo();
        bookmark.setLabel("Add More");
        bookmark.setUrl("");
        bookmark.setIconPath("");
        // For this entry the color field carries the tile colour as ARGB. 0xff in the top byte
        // makes it fully opaque.
        bookmark.setColor(0xff2196F3);
        bookmark.setSelected(true);
        // The add entry always sits last, which the add dialog depends on when it inserts before
        // it.
        bookmarks.add(bookmark);
        adapter.setItems(bookmarks);
    }

    /**
     * Seven times over, it writes a drawable to "<filesDir>/bookmarks/<name>.png" and stores a
     * bookmark with that path and an opaque ARGB tile colour. The folder must already exist, which
     * loadBookmarks ensures.
     */
    private void createDefaultBookmarks() throws Exception{
        String rootPath=getActivity().getFilesDir()+"/bookmarks/";
        String imagePath=rootPath+"AOL.png";
        // PNG is lossless, so the quality value 100 used in savePng has no effect.
        savePng(R.drawable.aol, imagePath);
        bookmarkDb.addBookmark("AOL", "https://search.aol.com/", imagePath,0xff3D3D3D);

        imagePath=rootPath+"Ask.com.png";
        savePng(R.drawable.ask, imagePath);
        bookmarkDb.addBookmark("ASK.com", "http://www.ask.com/", imagePath,0xffCF0000);

        imagePath=rootPath+"Yahoo.png";
        savePng(R.drawable.yahoo, imagePath);
        bookmarkDb.addBookmark("Yahoo", "https://search.yahoo.com/", imagePath,0xff3B0186);

        imagePath=rootPath+"DuckDuckGo.png";
        savePng(R.drawable.duckgo, imagePath);
        bookmarkDb.addBookmark("DuckDuckGo", "https://duckduckgo.com/", imagePath,0xffDE5833);

        imagePath=rootPath+"Facebook.png";
        savePng(R.drawable.facebook, imagePath);
        bookmarkDb.addBookmark("Facebook", "https://m.facebook.com/", imagePath,0xff3B5998);

        imagePath=rootPath+"Bing.png";
        savePng(R.drawable.bing, imagePath);
        bookmarkDb.addBookmark("Bing", "http://www.bing.com/", imagePath,0xff0C8484);

        imagePath=rootPath+"Google.png";
        savePng(R.drawable.google, imagePath);
        bookmarkDb.addBookmark("Google", "https://www.google.co.in/", imagePath,0xff4285F4);
    }

    /**
     * The stream is closed in the finally block even when decoding or compressing throws, and the
     * exception still reaches the caller.
     */
    private void savePng(int resId, String path) throws Exception{
        FileOutputStream out=new FileOutputStream(new File(path));
        try {
            BitmapFactory.decodeResource(getActivity().getResources(), resId).compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Asks for confirmation before deleting; Cancel only dismisses.
     */
    private void showDeleteDialog(final TaskInfo bookmark){
        final Dialog dialog=new Dialog(getActivity(),R.style.CustomDialogThemeb);
        View view=getActivity().getLayoutInflater().inflate(R.layout.exit_dialogb,null);
        dialog.setContentView(view);

        TextView tvDialogText=(TextView) view.findViewById(R.id.tv_dialogText);
        TextView tvOk=(TextView) view.findViewById(R.id.tvOk);
        tvOk.setText("Delete");
        tvDialogText.setText("Delete bookmark?");

        // In night mode the dialog background and all three texts are restyled before the shared
        // typeface is applied.
        if (BrowserUtils.isNightMode(getActivity())){
            view.findViewById(R.id.LLMain).setBackgroundResource(R.drawable.night_edit_text_bg);
            ((TextView)view.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
            tvDialogText.setTextColor(getResources().getColor(R.color.night_text));
            ((TextView)view.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
        }
        tvOk.setTypeface(AppUtils.typeface);
        ((TextView)view.findViewById(R.id.tvCancel)).setTypeface(AppUtils.typeface);
        tvDialogText.setTypeface(AppUtils.typeface);

        view.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Removes the stored image file for this URL, then the bookmark.
                File file=new File(bookmarkDb.getBookmarkIconPath(bookmark.getUrl()));
                if(file.exists())
                {
                    file.delete();
                }
                bookmarkDb.deleteBookmark(bookmark.getUrl());
                // The row position is found again at confirm time, so it matches the list as it is
                // now.
                int position= bookmarks.indexOf(bookmark);
                bookmarks.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });
        dialog.show();
    }

    /**
     * Collects a title and URL and adds a bookmark just before the add tile.
     */
    private void showAddDialog(){
        final Dialog dialog=new Dialog(getActivity(),R.style.CustomDialogThemeb);
        View view=getActivity().getLayoutInflater().inflate(R.layout.custom_bookmark_dialog,null);
        dialog.setContentView(view);
        TextView tvDialogText=(TextView) view.findViewById(R.id.tv_dialogText);
        TextView tvOk=(TextView) view.findViewById(R.id.tvOk);
        tvOk.setTypeface(AppUtils.typeface);
        tvDialogText.setTypeface(AppUtils.typeface);
        ((TextView)view.findViewById(R.id.tvCancel)).setTypeface(AppUtils.typeface);
        final EditText etTitle=((EditText)view.findViewById(R.id.etTitle));
        final EditText etUrl=((EditText)view.findViewById(R.id.etUrl));
        etTitle.setTypeface(AppUtils.typeface);
        etUrl.setTypeface(AppUtils.typeface);

        if (BrowserUtils.isNightMode(getActivity())){
            view.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
            ((TextView)view.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
            etTitle.setTextColor(getResources().getColor(R.color.night_text));
            etTitle.setHintTextColor(Color.parseColor("#80C6C7C8"));
            etUrl.setTextColor(getResources().getColor(R.color.night_text));
            etUrl.setHintTextColor(Color.parseColor("#80C6C7C8"));
            tvDialogText.setTextColor(getResources().getColor(R.color.night_text));
            tvOk.setTextColor(getResources().getColor(R.color.night_text));
            // Swap the cursor drawable through reflection, there is no public setter
            try{
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(etTitle, R.drawable.edittextcursor);
            }catch (Exception ignored){
            }
            // Same swap for the URL field, in its own try so it still runs if the title field
            // fails.
            try{
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(etUrl, R.drawable.edittextcursor);
            }catch (Exception ignored){
            }
        }

        view.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.rlOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so an empty field shows a toast and the
                // user must open it again.
                dialog.dismiss();
                // Concatenating with an empty string turns the Editable into a String.
                String bTitle=""+etTitle.getText();
                String bUrl=""+etUrl.getText();
                // Only emptiness is checked; the URL's format is not.
                if (bTitle.length()<1)
                {
                    Toast.makeText(getActivity(),"please enter Title",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bUrl.length()<1)
                {
                    Toast.makeText(getActivity(),"please enter URL",Toast.LENGTH_SHORT).show();
                    return;
                }
                TaskInfo bookmark=new TaskInfo();
                bookmark.setUrl(bUrl);
                bookmark.setLabel(bTitle);
                bookmark.setIconPath("");
                bookmark.setSelected(false);
                // The color field takes whatever addBookmark returns. It is called with no
                // image path and colour 0.
                bookmark.setColor(instance.bookmarkDb.addBookmark(bTitle,bUrl,"",0));
                // Inserts before the add entry: with three bookmarks plus the add tile, size is 4,
                // the new one goes to index 3, size becomes 5, and the notified index 5 - 2 = 3 is
                // that same row.
                instance.bookmarks.add(instance.bookmarks.size()-1,bookmark);
                instance.adapter.notifyItemInserted(instance.bookmarks.size()-2);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Tapping the search bar opens MainActivity's URL editor.
        if (view.getId()== R.id.RLSearchBar)
        {
            MainActivity.instance.showUrlEditor();
        }
    }

    /**
     * Switches the background, search bar and search button between night and day resources.
     */
    public void applyTheme(Boolean isNight){
        if (isNight){
            rootView.findViewById(R.id.MainLL).setBackgroundColor(getResources().getColor(R.color.night_bg));
            rootView.findViewById(R.id.TVSearchBar).setBackgroundResource(R.drawable.night_edit_text_bg);
            // The left padding is set again after the background changes, because a new background
            // drawable can replace the view's padding.
            rootView.findViewById(R.id.TVSearchBar).setPadding(10,0,0,0);
            ((TextView)rootView.findViewById(R.id.TVSearchBar)).setTextColor(getResources().getColor(R.color.night_text));
            rootView.findViewById(R.id.BTNSearch).setBackgroundResource(R.drawable.night_search);
        }else {
            rootView.findViewById(R.id.MainLL).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            rootView.findViewById(R.id.TVSearchBar).setBackgroundResource(R.drawable.edit_text_bg);
            rootView.findViewById(R.id.TVSearchBar).setPadding(10,0,0,0);
            ((TextView)rootView.findViewById(R.id.TVSearchBar)).setTextColor(getResources().getColor(android.R.color.primary_text_dark));
            rootView.findViewById(R.id.BTNSearch).setBackgroundResource(R.drawable.search);
        }
        // Rebinds every tile after the theme switch.
        adapter.notifyDataSetChanged();
    }

}
