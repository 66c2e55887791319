/*
 * Holds one gallery entry: the constructor sets path, hidden flag, mime type and playable flag.
 * The adapters toggle the public selected and checkboxVisible fields. Display name and favorite
 * are private and reached only through their accessors.
 */
package applock.fingerprint.com.custompicturesgallery;

public class MediaItem {

	public String path;
	public boolean selected;
	public boolean hidden, playable;
	public String mimeType;
	private String displayName;
	private boolean favorite;
	public boolean checkboxVisible;

	public MediaItem(String path, boolean hidden,String mimeType,boolean playable) {
		this.path = path;
		this.hidden = hidden;
		this.mimeType = mimeType;
		this.playable = playable;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isFavorite() {
		return this.favorite;
	}

}
