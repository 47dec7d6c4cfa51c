/*
 * Holds an asset path and a selected flag; ThemeActivity's loadAssetLists creates one per listed
 * asset with selected false.
 */
package tortelin.photovideoeditor;

public class VideoItem {

    String path;
    boolean selected;

    public VideoItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;

    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

}
