/*
 * Callback for a tap on a view at a list position.
 */
package applock.fingerprint.com.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
