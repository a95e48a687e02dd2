package chat.rocket.android.ub.tournaments;

/**
 * One video of a match. A match with several videos gives one model per video, each carrying the
 * match's id, round and identifier.
 */
public class MatchVideoModel {
    String match_id, round, identifier, video;

    public MatchVideoModel(String match_id, String round, String identifier, String video) {
        this.match_id = match_id;
        this.round = round;
        this.identifier = identifier;
        this.video = video;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getVideo() {
        return video;
    }
}
