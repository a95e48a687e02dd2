package chat.rocket.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import stubs.backend.StubServer;

/**
 * Base of the app's tests: the stand-in backend runs on the port of the setting stub.port (the
 * build points the app's setting app.server at it), with its seed data fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void startBackend() {
        // The host does not start the provider that sets Firebase up on a device.
        if (FirebaseApp.getApps(context()).isEmpty()) {
            FirebaseApp.initializeApp(context());
        }
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stub.port", 18089));
        }
        server.reset();
    }

    /** Answers still in flight must not reach the next test's screens. */
    @After
    public void stopRequests() {
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().getRequestQueue().cancelAll(request -> true);
            MyApplication.getInstance().getRequestQueue().stop();
        }
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: Volley answers on the main thread. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets the requests in flight finish and their answers arrive. */
    protected void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a seed user in as LoginActActivity does after a good answer to "login". */
    protected void signIn(int userId, String userName) {
        Context c = context();
        Utility.putBooleanInPreferences(true, AppConstant.LOGIN_KEY, c);
        Utility.putIntInPreferences(userId, AppConstant.USER_ID_KEY, c);
        Utility.putStringIntInPreferences(userName, AppConstant.USER_NAME_KEY, c);
        Utility.putStringIntInPreferences(userName, AppConstant.USER_NIC_NAME_KEY, c);
    }
}
