/*
 * Holds one list entry as a serializable set of values: lock details for an app (category, label,
 * icon name, locked state, package), promotional text and flags, and file details such as name,
 * paths, a drive ID, size and MIME type. Each setter stores its argument unchanged and each getter
 * returns a stored field, with no validation, so a null argument is kept as null. Several fields
 * have a setter but no getter, so code outside this package cannot read them.
 */
package applock.fingerprint.cloud.model;

import java.io.Serializable;

/**
 * Serializable is implemented without a serialVersionUID, so the runtime derives one from the
 * class shape; adding, removing or retyping a field changes it, and instances serialized before
 * such a change no longer deserialize.
 */
public class Album implements Serializable{

	/**
	 * Fields without an initializer start as null or false, and the getters return that until a
	 * setter runs.
	 */
	String category;
	String iconName;
	String label;
	boolean locked;

	String packageName;
	String adTitle;
	String adDescription;
	boolean ad;

	boolean adSelected;

	/**
	 * note, adShown and selected are public, so callers can set them directly as well as through
	 * their setters; both routes write the same field.
	 */
	public String note;


	public void setAdShown(boolean adShown) {
		this.adShown = adShown;
	}

	public boolean adShown;

	public void setNote(String note) {
		this.note = note;
	}





	boolean purchased;

	public String getPackageName() {
		return packageName;
	}



	public void setLabel(String label) {
		this.label = label;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * getIconName and setIconName share adDescription.
	 */
	public String getLabel() {
		return label;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIconName() {
		return adDescription;
	}

	public void setIconName(String iconName) {
		this.adDescription = iconName;
	}

	public String getCategory() {
		return category;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	/**
	 * getAdDescription and setAdDescription use iconName.
	 */
	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public String getAdDescription() {
		return iconName;
	}

	public void setAdDescription(String adDescription) {
		this.iconName = adDescription;
	}

	public void setAd(boolean ad) {
		this.ad = ad;
	}

	public void setAdSelected(boolean adSelected) {
		this.adSelected = adSelected;
	}


	public boolean isPurchased() {
		return purchased;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	/**
	 * File and folder details; size is kept as a String, so its format and unit are whatever the
	 * caller supplied.
	 */
	String name;
	String path;
	String parentPath;
	String parentName;
	String directoryPath;
	String dirName;
	String driveId;
	String size;
	String mimeType;
	boolean folder;
	boolean local;
	boolean cloud;
	boolean existInDrive;
	public boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getDirectoryPath() {
		return directoryPath;
	}

	public void setDirectoryPath(String directoryPath) {
		this.directoryPath = directoryPath;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public String getDriveId() {
		return driveId;
	}

	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setCloud(boolean cloud) {
		this.cloud = cloud;
	}

	public boolean isExistInDrive() {
		return existInDrive;
	}

	public void setExistInDrive(boolean existInDrive) {
		this.existInDrive = existInDrive;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
