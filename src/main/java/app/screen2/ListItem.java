package app.screen2;

/** A row of an A-Z list: a title and its extras; header rows carry a section's letter. */
public class ListItem {

    public String title;
    public String tag;
    public String imageUrl;
    public String subtitle;
    public String iconName;
    public String accessory;
    public boolean isHeader;
    public int index;

    /** A row of IndexedAdapter; the tag "####" marks a header. */
    public ListItem(String title, String tag, String imageUrl) {
        this.title = title;
        this.tag = tag;
        this.imageUrl = imageUrl;
    }

    /** A row of AlphaListAdapter. */
    public ListItem(String title, String subtitle, String iconName, String accessory, int index) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconName = iconName;
        this.accessory = accessory;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    /** The first letter of the title; "" for an empty one. */
    public String getInitial() {
        return title == null || title.isEmpty() ? "" : title.substring(0, 1);
    }

    @Override
    public String toString() {
        return title;
    }
}
