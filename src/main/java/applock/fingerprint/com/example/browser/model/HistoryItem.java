/*
 * Plain holder for a history entry's title, URL, selection flag and list position.
 */
package applock.fingerprint.com.example.browser.model;

public class HistoryItem
{

    private String title;
    /**
     * Boxed, so isSelected returns null until setSelected is called.
     */
    private Boolean selected;
    private String url;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stays 0 until setPosition is called.
     */
    private int position;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean isSelected()
    {
        return selected;
    }

    public void setSelected(Boolean selected)
    {
        this.selected = selected;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
