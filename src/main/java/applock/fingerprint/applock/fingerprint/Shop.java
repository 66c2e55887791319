/*
 * Mutable record for one row of the shops table: an id plus name, path, type and mainPath strings.
 * The four-argument constructor leaves id at 0, and ShopDbHelper.insertShop does not write id, so
 * SQLite assigns it; getAllShops fills id through setId.
 */
package applock.fingerprint.applock.fingerprint;

public class Shop {

    //private variables
    private int id;
    private String name;
    private String path;
    private String type;
    private String mainPath;

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Empty constructor
    public Shop(){

    }
    // constructor
    public Shop(String name, String path, String type, String mainPath){
        this.name = name;
        this.path = path;
        this.type = type;
        this.mainPath = mainPath;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getPath() {
        return this.path;
    }
    public String getName() {
        return this.name;
    }
}
