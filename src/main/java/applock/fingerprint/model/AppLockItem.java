package applock.fingerprint.model;

import java.io.Serializable;

/**
 * One vault picture as the cloud screens and sync services pass it around. The app-entry field
 * names carry the file: appName its name, packageName and summary its folder's name and path,
 * title its absolute path, activityName its Drive id, iconUrl its size and label its MIME type.
 */
public class AppLockItem implements Serializable {
    private String appName;
    private String packageName;
    private String activityName;
    /** Bytes, as decimal text. */
    private String iconUrl;
    private String label;
    private String title;
    private String summary;
    /** Drive already holds a file of this name. */
    private boolean enabled;
    private boolean locked;
    private boolean selected;
    private boolean hidden;
    private boolean syncing;
    private boolean storedLocally;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public void setStoredLocally(boolean storedLocally) {
        this.storedLocally = storedLocally;
    }
}
