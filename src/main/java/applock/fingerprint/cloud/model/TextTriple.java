package applock.fingerprint.cloud.model;

/**
 * Three texts of one intruder photo: its file path, its time and the app label.
 */
public class TextTriple {
    private String path;
    private String time;
    private String label;

    public TextTriple(String path, String time, String label) {
        this.path = path;
        this.time = time;
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public String getLabel() {
        return label;
    }
}
