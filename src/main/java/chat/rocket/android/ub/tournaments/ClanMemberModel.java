package chat.rocket.android.ub.tournaments;

/**
 * Plain holder for one clan member who may be picked for a tournament team. checked is whether
 * the member is picked; ClanMemberListViewAdapter shows it on the row's checkbox.
 */
public class ClanMemberModel {
    String user_id, name, username, networkId;
    boolean checked;

    public ClanMemberModel(String user_id, String name, String username, String networkId, boolean checked) {
        this.user_id = user_id;
        this.name = name;
        this.username = username;
        this.networkId = networkId;
        this.checked = checked;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getNetworkId() {
        return networkId;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Flips checked, for a row tap that picks or drops the member.
     */
    public void toggleChecked() {
        checked = !checked;
    }
}
