/*
 * Plain pair of public strings; HistoryFragment treats value as an entry's URL.
 */
package applock.fingerprint.com.example.browser.model;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
