/*
 * Gives the gallery adapters a dp-to-pixel conversion and a shared static list of positions of
 * image entries.
 */
package applock.fingerprint.com.custompicturesgallery;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.TypedValue;

import applock.fingerprint.applock.fingerprint.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(10)
public class MediaUtils {

    /**
     * Fractions are cut off by the int cast. Example: 5 dp at density 1.5 gives 7.5, returned as
     * 7.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Static and shared, so every caller sees the list last filled.
     */
    public static List<Integer> hiddenPositions = new ArrayList<Integer>();

    // Records the positions of the items whose file name passes AppUtils.isImageFile.
    public static void collectHiddenIndices(Context context, List<MediaItem> items) {
        // Clears first, so repeated calls never pile up positions.
        hiddenPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            // An exception on one item skips only that item.
            try {
                MediaItem item = items.get(i);
                File file = new File(item.path);
                String fileName = file.getName();
                if (AppUtils.isImageFile(context, fileName)) {
                    hiddenPositions.add(i);
                }

            } catch (Exception q) {
            }
        }
    }

}
