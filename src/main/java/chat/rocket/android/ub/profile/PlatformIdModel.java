package chat.rocket.android.ub.profile;

/**
 * Plain holder for one network and the user's id on it.
 */
public class PlatformIdModel {
    String network, networkId;

    public PlatformIdModel(String network, String networkId) {
        this.network = network;
        this.networkId = networkId;
    }

    public String getNetwork() {
        return network;
    }
}
