/*
 * Mutable pair of strings, a key and a value, both null until set.
 */
package applock.fingerprint.applock.fingerprint;

public class KeyValue {

	String key;
	String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
