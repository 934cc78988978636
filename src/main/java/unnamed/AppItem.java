/*
 * Holds one promoted app's name, icon URL and link, fixed at construction.
 */
package unnamed;

/** One promoted app. */
public class AppItem {
    public final String name;
    public final String iconUrl;
    public final String link;

    public AppItem(String name, String iconUrl, String link) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
    }
}
