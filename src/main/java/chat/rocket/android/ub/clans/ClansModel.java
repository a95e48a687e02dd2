package chat.rocket.android.ub.clans;

/**
 * Plain holder for one clan. ownerUserName is the owner's login (the server's clan_owner),
 * ownerName the display name (clan_owner_name). Lists without ranks pass "" as rank, and some
 * pass "" for the four owner fields.
 */
public class ClansModel {
    String clanId, clanTitle, address, rank, game, image;
    String ownerID, ownerUserName, ownerName, ownerImage;

    public ClansModel(String clanId, String clanTitle, String address, String rank, String game, String image,
                      String ownerID, String ownerUserName, String ownerName, String ownerImage) {
        this.clanId = clanId;
        this.clanTitle = clanTitle;
        this.address = address;
        this.rank = rank;
        this.game = game;
        this.image = image;
        this.ownerID = ownerID;
        this.ownerUserName = ownerUserName;
        this.ownerName = ownerName;
        this.ownerImage = ownerImage;
    }

    public String getClanId() {
        return clanId;
    }

    public String getClanTitle() {
        return clanTitle;
    }

    public String getAddress() {
        return address;
    }

    public String getRank() {
        return rank;
    }

    public String getGame() {
        return game;
    }

    public String getImage() {
        return image;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerImage() {
        return ownerImage;
    }
}
