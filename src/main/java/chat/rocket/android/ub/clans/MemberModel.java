/*
 * Holds one clan member as the server's text fields, stored once by the constructor and read back
 * through getters named after each field.
 */
package chat.rocket.android.ub.clans;

/**
 * Plain holder for one clan member. role "super_admin" marks the owner and status "pending" a
 * member not yet accepted.
 */
public class MemberModel {
    String user_id, display_name, user_name, address, member_image, status, role, url;

    /**
     * All eight arguments are Strings taken by position, so swapping two still compiles; keep the
     * declared order, and note that null or empty values pass through unchanged.
     */
    public MemberModel(String user_id, String display_name, String user_name, String address, String member_image,
                       String status, String role, String url) {
        this.user_id = user_id;
        this.display_name = display_name;
        this.user_name = user_name;
        this.address = address;
        this.member_image = member_image;
        this.status = status;
        this.role = role;
        this.url = url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAddress() {
        return address;
    }

    public String getMember_image() {
        return member_image;
    }

    public String getStatus() {
        return status;
    }

    public String getRole() {
        return role;
    }
}
