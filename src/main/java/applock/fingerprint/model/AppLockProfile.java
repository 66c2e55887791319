package applock.fingerprint.model;

import java.io.Serializable;

/**
 * One vault video as the cloud screens and sync services pass it around. The profile field
 * names carry the file: profileName its name, title and subtitle its folder's name and path, mode
 * its absolute path, path its Drive id, url its size and note its MIME type.
 */
public class AppLockProfile implements Serializable {
    private String profileName;
    private String title;
    private String subtitle;
    private String path;
    private String mode;
    /** Bytes, as decimal text. */
    private String url;
    private String note;
    /** Drive already holds a file of this name. */
    private boolean active;
    private boolean enabled;
    private boolean vibrate;
    private boolean locked;
    private boolean selected;
    private boolean syncing;
    private boolean storedLocally;

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public void setStoredLocally(boolean storedLocally) {
        this.storedLocally = storedLocally;
    }
}
