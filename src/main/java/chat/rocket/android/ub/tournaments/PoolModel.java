package chat.rocket.android.ub.tournaments;

/**
 * Plain holder for one pool of a tournament. finalPool and my_pool are the server's "true" or
 * "false" text; the times are display text.
 */
public class PoolModel {
    String ID, state, finalPool, start_time, end_time, my_pool;

    public PoolModel(String ID, String state, String finalPool, String start_time, String end_time, String my_pool) {
        this.ID = ID;
        this.state = state;
        this.finalPool = finalPool;
        this.start_time = start_time;
        this.end_time = end_time;
        this.my_pool = my_pool;
    }

    public String getID() {
        return ID;
    }

    public String getFinalPool() {
        return finalPool;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMy_pool() {
        return my_pool;
    }
}
