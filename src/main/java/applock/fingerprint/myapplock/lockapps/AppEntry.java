/*
 * Holds one row of an app or settings list, with its label, rank, lock flag and an optional
 * package. Entries are equal by package name when one is set, otherwise by label, and hashCode
 * follows the same split. Sorting puts higher rank first, then locked before unlocked, then label
 * order. The icon and label come from the PackageItemInfo on first use and are cached in fields.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppEntry implements Comparable
{
   public boolean hidden;
   public String  summary;
   public String  detail;
   public String  key;
   public String  label;
   public int     rank;
   public String  packageName;
   public String  iconUrl;
   private Drawable           icon;
   private PackageItemInfo itemInfo;
    /**
     * Defaults to true, so a new entry sorts with the locked group until this is cleared.
     */
    public boolean locked = true;
	@Override
	public int compareTo(Object other)
	{
		// Throws ClassCastException if other is not an AppEntry.
		return compareEntries((AppEntry) other);
	}
   
   /**
    * With an empty package name, hasPackageName is false, so equality and hashing use the label.
    * With no itemInfo, loadIcon returns null unless setIconFromResource was called.
    */
   public AppEntry(String title,int rank )
   {
	this.label = title;
	this.itemInfo = null;
	this.packageName = "";
	this.rank = rank;
    }

   public AppEntry(String title, PackageItemInfo itemInfo, int rank)
   {
      this.label = title;
      this.itemInfo = itemInfo;
      this.packageName = itemInfo.packageName;
      this.rank = rank;
   }

   /**
    * Leaves packageName null, rank 0 and itemInfo null, so this entry is also identified by its
    * label.
    */
   public AppEntry(boolean hidden, String title, String key, String summary, String detail)
   {
      this.label = title;
      this.hidden = hidden;
      this.summary = summary;
      this.detail = detail;
      this.key = key;
   }

   public Drawable loadIcon(PackageManager pm)
   {
      if (icon == null)
      {
		  if(itemInfo!=null)
         icon = itemInfo.loadIcon(pm);
		  else return null;
      }
      return icon;
   }

   public String loadLabel(PackageManager pm)
   {
      // Only reached when label is null, and then itemInfo must be set.
      if (label == null)
      {
         label = (String) itemInfo.loadLabel(pm);
      }
      return label;
   }

   public boolean hasPackageName()
   {
      return (packageName != null && packageName.length() > 0);
   }

   @Override
   public final boolean equals(Object o)
   {
      if (o == null)
      {
         return false;
      }
      if (!(o instanceof AppEntry))
      {
         return false;
      }
      AppEntry other = (AppEntry)o;
      // An entry with a package never equals one without, even if both have the same label.
      if (hasPackageName() != other.hasPackageName())
      {
         return false;
      }
      if (!hasPackageName())
      {
         return label != null && label.equals(other.label);
      }
      else
      {
         return packageName != null && packageName.equals(other.packageName);
      }
   }

   @Override
   public int hashCode()
   {
      if (hasPackageName())
      {
         // The different prefixes keep a package "x" and a label "x" apart, in step with equals.
         return ("bypkgname" + packageName).hashCode();
      }
      else
      {
         return ("bytitle" + label).hashCode();
      }
   }

   public int compareEntries(AppEntry other)
   {
      if (rank != other.rank)
      {
         // Higher rank sorts first: rank 5 against 3 gives 3 - 5 = -2, so this entry comes first.
         return other.rank - rank;
      }
		// Ranks are equal here, so the locked tie-break is skipped when both ranks are 10, and
		// those entries go straight to label order.
		if (other.rank != 10)
			if(locked != other.locked){
				if(locked) return -1;
				else return 1;
			}

      if (label != null && other.label != null)
      {
         return label.compareTo(other.label);
      }
      else
      {
         // If either label is null the entries compare as equal.
         return 0;
      }
   }

   public void setIconFromResource(Context ctx, int resId)
   {
      icon = ctx.getResources().getDrawable(resId);
   }
}
