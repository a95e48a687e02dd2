/*
 * Carries one completed tournament's data as strings, exactly as passed in. It holds ids, title,
 * team size, network, start time, entry fees, prize pools, state and a time value, plus the
 * banner, the winner and the current user's rank and winnings. No parsing happens here:
 * CompletedTourRecyclerViewAdapter parses the start time as epoch seconds and compares prize and
 * result fields as text. Of the two constructors, only the longer one fills the fields that the
 * adapter reads when binding a row.
 */
package chat.rocket.android.ub.mybattle;

public class CompletedTournamentModel {
    /**
     * Every field is a package-private string, so numbers such as fees and prize amounts keep the
     * caller's text format. The adapter's equals("0") checks depend on that exact text.
     */
    String tournament_id;
    String h1_title;
    String team_size;
    String network;

    String tournament_start_time;
    String fee_cash;
    String coin_participation;
    String fee_coins;
    String bonus_cash;
    String max_prize_pool_cash;

    String max_prize_pool_coins;
    String current_prize_pool_cash;
    String current_prize_pool_coins;
    String other_prize;
    String other_prize_amount;
    String state;
    String nowtime;
    String game_banner;
    String game_id;
    String winner_id;
    String name;
    String othername;
    String your_rank;
    String you_won;



    /**
     * Leaves game_banner, game_id, winner_id, name, othername, your_rank and you_won null. The
     * adapter calls equals on your_rank, you_won and game_banner, so objects built here cannot be
     * bound by it until those fields are set through their setters.
     */
    public CompletedTournamentModel(String tournament_id, String h1_title, String team_size, String network,
                                    String tournament_start_time, String fee_cash, String coin_participation,
                                    String fee_coins, String bonus_cash, String max_prize_pool_cash,
                                    String max_prize_pool_coins, String current_prize_pool_cash, String current_prize_pool_coins,
                                    String other_prize, String other_prize_amount,
                                    String state, String nowtime) {

        this.tournament_id = tournament_id;
        this.h1_title = h1_title;
        this.team_size = team_size;
        this.network = network;
        this.tournament_start_time = tournament_start_time;
        this.fee_cash = fee_cash;
        this.coin_participation = coin_participation;
        this.fee_coins = fee_coins;
        this.bonus_cash = bonus_cash;
        this.max_prize_pool_cash = max_prize_pool_cash;
        this.max_prize_pool_coins = max_prize_pool_coins;
        this.current_prize_pool_cash = current_prize_pool_cash;
        this.current_prize_pool_coins = current_prize_pool_coins;
        this.other_prize = other_prize;
        this.other_prize_amount = other_prize_amount;




        this.state = state;
        this.nowtime = nowtime;




    }

    /**
     * Fills all 24 fields. For display in the adapter, your_rank and you_won should be "" rather
     * than null when the user has no result, because an empty string is what hides those lines.
     */
    public CompletedTournamentModel(String tournament_id, String h1_title, String team_size, String network,
                                    String tournament_start_time, String fee_cash, String coin_participation,
                                    String fee_coins, String bonus_cash, String max_prize_pool_cash,
                                    String max_prize_pool_coins, String current_prize_pool_cash, String current_prize_pool_coins,
                                    String other_prize, String other_prize_amount,
                                    String state, String nowtime, String game_banner, String game_id, String winner_id,
                                     String name, String othername, String your_rank, String you_won) {

        this.tournament_id = tournament_id;
        this.h1_title = h1_title;
        this.team_size = team_size;
        this.network = network;
        this.tournament_start_time = tournament_start_time;
        this.fee_cash = fee_cash;
        this.coin_participation = coin_participation;
        this.fee_coins = fee_coins;
        this.bonus_cash = bonus_cash;
        this.max_prize_pool_cash = max_prize_pool_cash;
        this.max_prize_pool_coins = max_prize_pool_coins;
        this.current_prize_pool_cash = current_prize_pool_cash;
        this.current_prize_pool_coins = current_prize_pool_coins;
        this.other_prize = other_prize;
        this.other_prize_amount = other_prize_amount;
        this.state = state;
        this.nowtime = nowtime;
        this.game_banner = game_banner;
        this.game_id = game_id;
        this.winner_id = winner_id;
        this.name = name;
        this.othername = othername;
        this.your_rank = your_rank;
        this.you_won = you_won;

    }

    public String getWinner_id() {
        return winner_id;
    }

    public void setWinner_id(String winner_id) {
        this.winner_id = winner_id;
    }

    /**
     * The adapter shows this value in the winner line of each row.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOthername() {
        return othername;
    }

    public void setOthername(String othername) {
        this.othername = othername;
    }

    /**
     * An empty string here makes the adapter hide the rank text. Empty together with you_won, it
     * removes the whole rank block.
     */
    public String getYour_rank() {
        return your_rank;
    }

    public void setYour_rank(String your_rank) {
        this.your_rank = your_rank;
    }

    /**
     * Empty means the adapter hides the winnings text; any other value is shown after "You Won: "
     * as stored.
     */
    public String getYou_won() {
        return you_won;
    }

    public void setYou_won(String you_won) {
        this.you_won = you_won;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    /**
     * Used as the image URL for the row. An empty string makes the adapter show the default game
     * icon.
     */
    public String getGame_banner() {
        return game_banner;
    }

    public void setGame_banner(String game_banner) {
        this.game_banner = game_banner;
    }

    public String getBonus_cash() {
        return bonus_cash;
    }

    public void setBonus_cash(String bonus_cash) {
        this.bonus_cash = bonus_cash;
    }

    public String getMax_prize_pool_cash() {
        return max_prize_pool_cash;
    }

    public void setMax_prize_pool_cash(String max_prize_pool_cash) {
        this.max_prize_pool_cash = max_prize_pool_cash;
    }

    public String getMax_prize_pool_coins() {
        return max_prize_pool_coins;
    }

    public void setMax_prize_pool_coins(String max_prize_pool_coins) {
        this.max_prize_pool_coins = max_prize_pool_coins;
    }

    /**
     * The adapter compares this with "0" as text. Exactly "0" shows the coin prize only, while
     * "0.0" or " 0" count as a cash amount.
     */
    public String getCurrent_prize_pool_cash() {
        return current_prize_pool_cash;
    }

    public void setCurrent_prize_pool_cash(String current_prize_pool_cash) {
        this.current_prize_pool_cash = current_prize_pool_cash;
    }

    public String getCurrent_prize_pool_coins() {
        return current_prize_pool_coins;
    }

    public void setCurrent_prize_pool_coins(String current_prize_pool_coins) {
        this.current_prize_pool_coins = current_prize_pool_coins;
    }

    public String getOther_prize() {
        return other_prize;
    }

    public void setOther_prize(String other_prize) {
        this.other_prize = other_prize;
    }

    public String getOther_prize_amount() {
        return other_prize_amount;
    }

    public void setOther_prize_amount(String other_prize_amount) {
        this.other_prize_amount = other_prize_amount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }



        public String getTournament_id() {
            return tournament_id;
        }

        public void setTournament_id(String tournament_id) {
            this.tournament_id = tournament_id;
        }

        /**
         * Shown as the row's title text.
         */
        public String getH1_title() {
            return h1_title;
        }

        public void setH1_title(String h1_title) {
            this.h1_title = h1_title;
        }

        public String getTeam_size() {
            return team_size;
        }

        public void setTeam_size(String team_size) {
            this.team_size = team_size;
        }

        /**
         * Shown after a "Platform: " label in each row.
         */
        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        /**
         * Must hold whole seconds since the Unix epoch as a decimal string, since the adapter
         * passes it to Long.parseLong and then multiplies by 1000.
         */
        public String getTournament_start_time() {
            return tournament_start_time;
        }

        public void setTournament_start_time(String tournament_start_time) {
            this.tournament_start_time = tournament_start_time;
        }

        public String getFee_cash() {
            return fee_cash;
        }

        public void setFee_cash(String fee_cash) {
            this.fee_cash = fee_cash;
        }

        public String getCoin_participation() {
            return coin_participation;
        }

        public void setCoin_participation(String coin_participation) {
            this.coin_participation = coin_participation;
        }

        public String getFee_coins() {
            return fee_coins;
        }

        public void setFee_coins(String fee_coins) {
            this.fee_coins = fee_coins;
        }


    }
