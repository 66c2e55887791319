package applock.fingerprint.com.example.browser.model;

public class HistoryItem
{

    private String title;
    /**
     * Boxed, so isVisited returns null until setVisited is called.
     */
    private Boolean visited;
    private String url;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * No range check is applied; it defaults to 0.
     */
    private int position;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean isVisited()
    {
        return visited;
    }

    public void setVisited(Boolean visited)
    {
        this.visited = visited;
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
