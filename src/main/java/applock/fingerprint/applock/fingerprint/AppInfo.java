/*
 * Plain mutable holder for an app's name, package name and version strings; each field stays null
 * until its setter is called.
 */
package applock.fingerprint.applock.fingerprint;

public class AppInfo {

	String name;
	String packageName;
	String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
