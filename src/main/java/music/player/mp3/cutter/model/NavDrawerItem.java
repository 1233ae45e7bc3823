/*
 * The title stays null until setTitle is called; the class holds no other state.
 */
package music.player.mp3.cutter.model;

/**
 * One row of the navigation drawer: its label.
 */
public class NavDrawerItem {

    private String title;

    public NavDrawerItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
