/*
 * Holder for an entry's selection flag, colour, label, icon path and URL, exposed both as public
 * fields and through accessors.
 */
package applock.fingerprint.com.example.browser.model;

public class TaskInfo {
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Boxed, so it stays null until it is set.
     */
    public Boolean selected;
    public int color;
    public String label;
    public String iconPath;
    public String url;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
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
