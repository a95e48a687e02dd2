package chat.rocket.android.ub.login;

/**
 * Plain holder for one selectable platform or game row: its id, its title and whether it is
 * checked. Used as a HashSet element with identity equality, so the same instance must be added
 * and removed.
 */
public class PlatfotmModel {
    int id;
    String platform;
    boolean checked;

    /**
     * Leaves checked false.
     */
    public PlatfotmModel(int id, String platform) {
        this.id = id;
        this.platform = platform;
    }

    public PlatfotmModel(int id, String platform, boolean checked) {
        this.id = id;
        this.platform = platform;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Flips checked, so a tapped row's next isChecked() returns the other state.
     */
    public void toggleChecked() {
        checked = !checked;
    }
}
