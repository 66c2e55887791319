package applock.fingerprint.com.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the "System Lock(Labs)" list: its title, icon and whether its lock is on.
 */
public class ComponentItem {
    private String title;
    private Drawable icon;
    private boolean enabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
