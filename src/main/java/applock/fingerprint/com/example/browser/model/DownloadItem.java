/*
 * Serializable holder for one download's file name, URL, sizes, progress, status, speed, directory
 * and id, with shared label strings for download states and actions.
 */
package applock.fingerprint.com.example.browser.model;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    private String fileName;
    private String url;
    /**
     * Numeric total size. sizeText is a separate string, and the setters do not keep the two in
     * step.
     */
    private long totalSize;
    private int progress;
    /**
     * Status and progress have no range checks here; callers decide what each value means.
     */
    private int status;
    private String speed;
    private String sizeText;
    private String directory;
    private int id;
    /**
     * The labels are public static and not final, so any code can reassign them. Because they are
     * static, they are not part of the serialized state.
     */
    public static String LABEL_DOWNLOAD = "Download";
    public static String LABEL_PAUSE = "Pause";
    public static String LABEL_RESUME = "Resume";
    public static String LABEL_OPEN = "Open";
    public static String LABEL_WAITING = "Waiting";
    public static String LABEL_TRY_AGAIN = "Try Again";
    /**
     * Same text as LABEL_PAUSE, so comparing label text cannot tell these two apart.
     */
    public static String LABEL_PAUSE_ACTION = "Pause";
    public static String LABEL_NOT_DOWNLOADED = "Not Download";
    public static String LABEL_DOWNLOADING = "Downloading";
    public static String LABEL_PAUSED = "Paused";
    public static String LABEL_COMPLETE = "Complete";
    /**
     * Same text as LABEL_WAITING, so these two are equal as strings.
     */
    public static String LABEL_WAITING_QUEUE = "Waiting";
    public static String LABEL_FAILED = "Failed";
    public static String LABEL_CONNECTING = "Connecting";

    /**
     * The no-arg constructor leaves every string null and every number 0 until the setters run.
     */
    public DownloadItem() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long size) {
        this.totalSize = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String path) {
        this.directory = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
