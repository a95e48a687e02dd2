package chat.rocket.android.ub.league;

/**
 * Plain holder for one league game tile. image is the tile picture and banner the wide picture;
 * qualifier and child are the server's "true" or "false" text.
 */
public class LeagueModel {
    String image, link, tournament_id, title, qualifier, child, banner, series;

    public LeagueModel(String image, String link, String tournament_id, String title, String qualifier, String child,
                       String banner, String series) {
        this.image = image;
        this.link = link;
        this.tournament_id = tournament_id;
        this.title = title;
        this.qualifier = qualifier;
        this.child = child;
        this.banner = banner;
        this.series = series;
    }

    public String getImage() {
        return image;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public String getTitle() {
        return title;
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getChild() {
        return child;
    }

    public String getSeries() {
        return series;
    }
}
