/*
 * A mutable holder for one list row. title, icon and subtitle start as null, while label,
 * description and path start as empty strings and count starts at 0. Each setter stores its value
 * as given, with no checks.
 */
package applock.fingerprint.applock.fingerprint;

import android.graphics.drawable.Drawable;

/**
 * A list item with optional icon, title and subtitle.
 */
public class ListItem {
    
    /**
     * title of this item.
     */
    private String title;
    
    /**
     * icon of this item.
     */
    private Drawable icon;
    
    /**
     * description or subtitle for this item.
     */
    private String subtitle;

    /**
     * Unlike title and subtitle, these fields have defaults, so their getters return "" instead of
     * null until they are set.
     */
    private String label = "";
    private String description = "";
    private String path = "";
    private int count = 0;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCount(int cnt) {
        count = cnt;
    }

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
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
