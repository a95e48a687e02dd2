/*
 * Data holder for one friend entry: user id, image, display name, username, online and friendship
 * status, who initiated, unread chat count and a time string, with a getter and setter for each.
 * Three constructors fill different subsets of these fields. Any field a constructor skips keeps
 * its Java default (null for strings, 0 for unreadchat) until a setter assigns it.
 */
package chat.rocket.android.ub.chat;

public class FriendModel {
    /**
     * Every constructor takes image before name, which is not the order declared here, so callers
     * must pass the image as the second argument.
     */
    String userid, name, image,username,initiator,onlineStatus,time;
    String friendshipStatus;
    int unreadchat;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * This is the only constructor that sets unreadchat and time. It leaves initiator null.
     */
    public FriendModel(String userid, String image, String name, String username, String onlineStatus, String friendshipStatus, int unreadchat,String time) {
        this.userid = userid;
        this.image = image;
        this.name = name;
        this.username = username;
        this.onlineStatus = onlineStatus;
        this.friendshipStatus = friendshipStatus;
        this.unreadchat=unreadchat;
        this.time=time;
    }

    /**
     * Sets only the six shared fields. initiator and time stay null and unreadchat stays 0.
     */
    public FriendModel(String userid, String image, String name, String username, String onlineStatus, String friendshipStatus) {
        this.userid = userid;
        this.image = image;
        this.name = name;
        this.username = username;
        this.onlineStatus = onlineStatus;
        this.friendshipStatus = friendshipStatus;

    }

    /**
     * Adds initiator to the six shared fields. time stays null and unreadchat stays 0.
     */
    public FriendModel(String userid, String image, String name, String username, String onlineStatus, String friendshipStatus,String initiator) {
        this.userid = userid;
        this.image = image;
        this.name = name;
        this.username = username;
        this.onlineStatus = onlineStatus;
        this.friendshipStatus = friendshipStatus;
        this.initiator=initiator;
    }
    public int getUnreadchat() {
        return unreadchat;
    }

    public void setUnreadchat(int unreadchat) {
        this.unreadchat = unreadchat;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getFriendshipStatus() {
        return friendshipStatus;
    }

    public void setFriendshipStatus(String friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
    }
}
