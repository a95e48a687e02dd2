/*
 * Holds one clan membership for a user profile: the clan id, its title and the user's role, which
 * the clan adapter shows as "Owner" when it is "super_admin".
 */
package chat.rocket.android.ub.userprofile;

public class ProfileClanModel {

    String clan_id;
    String post_title;
    /**
     * Compared with "super_admin" by the clan adapter, so it must not be null when the model is
     * bound.
     */
    String role;

    public ProfileClanModel(String clan_id, String post_title, String role) {
        this.clan_id = clan_id;
        this.post_title = post_title;
        this.role = role;
    }

    public String getClan_id() {
        return clan_id;
    }

    public void setClan_id(String clan_id) {
        this.clan_id = clan_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
