package applock.fingerprint.cloud.model;

import android.net.Uri;
import java.io.Serializable;

/**
 * One audio file or folder of the vault, or one audio file on Drive. Every screen fills the same
 * fields: path is the item's own path and directoryPath the path of the folder holding it.
 */
public class VideoInfo implements Serializable {
    public boolean enabled;
    public boolean selected;
    /** Album art. */
    public transient Uri uri;
    public long duration;
    public String description;
    private String title;
    private String path;
    /** Name of the folder holding the item. */
    private String dirName;
    private String directoryPath;
    /** Drive file id, or empty. */
    private String cloudId;
    /** Bytes, as decimal text. */
    private String size;
    private String mimeType;
    /** Drive already holds a file of this name. */
    private boolean uploaded;
    private boolean locked;
    private boolean hidden;
    private boolean local;
    private boolean fromCloud;
    private String album;
    private boolean audio;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setFromCloud(boolean fromCloud) {
        this.fromCloud = fromCloud;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }
}
