/*
 * Stand-in for the app's backend (services.php) and the pages it opens, used by the tests and the
 * start runner. One handler for one form act.
 */
package stubs.backend;

import org.json.JSONObject;

/** Handles one services.php act: reads the request, reads or changes the data, answers JSON. */
interface Act {
    JSONObject run(Req r, Store s) throws Exception;
}
