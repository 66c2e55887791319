package applock.fingerprint.com.example.browser.model;

/**
 * Plain holder for one task row; the fields are public and the accessors add no checks.
 */
public class TaskInfo {
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Boxed, so it stays null until set, and unboxing it to a boolean then throws.
     */
    public Boolean selected;
    public int progress;
    public String label;
    public String mimeType;
    public String url;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
