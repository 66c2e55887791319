/*
 * Holds a URL with an index; the constructor stores its id argument in index, and active starts
 * false.
 */
package applock.fingerprint.com.example.browser.model;

public class Tab {
    public String url;
    public int index;
    public boolean active = false;

    public Tab(String url, int id) {
        this.url = url;
        index = id;
    }

}
