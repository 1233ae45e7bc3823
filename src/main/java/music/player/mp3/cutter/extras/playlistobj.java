/*
 * Both fields stay null until set; the id is a boxed Long, so getId can return null. The name is
 * set through setname.
 */
package music.player.mp3.cutter.extras;

/**
 * One entry of the playlist screen: the playlist's MediaStore id and its name.
 */
public class playlistobj {

    private Long id;
    private String name;

    public playlistobj() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }
}
