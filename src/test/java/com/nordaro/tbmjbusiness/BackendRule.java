package com.nordaro.tbmjbusiness;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordaro.tbmjbusiness.utils.OkHttpUtil;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;

/**
 * Starts the back-end stand-in on a free port for one test and points the app at it (tbmj.host).
 */
public class BackendRule extends ExternalResource {
    public static final String SELLER = "13812345678";
    public static final String PASSWORD = "123456";
    public static final String STORELESS_SELLER = "13900000000";
    public static final String STORELESS_PASSWORD = "654321";

    private ShopBackend backend;

    @Override
    protected void before() throws Throwable {
        backend = ShopBackend.start(0);
        System.setProperty("tbmj.host", "http://127.0.0.1:" + backend.getPort());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("tbmj.host");
    }

    public ShopBackend backend() {
        return backend;
    }

    /** Logs a seller in at the stand-in and keeps the reply as LoginActivity does. */
    public void login(String phone, String password) throws Exception {
        HashMap<String, Object> req = new HashMap<>();
        req.put("username", phone);
        req.put("password", password);
        String out = OkHttpUtil.getInstance().exec("/index.php/Api/Seller/login", req).body().string();
        SharePreferencesUtil.writeLogin(RuntimeEnvironment.getApplication(), out);
    }

    /** Runs the main looper until the condition holds (worker replies come back through it), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step while the stand-in holds back its replies (its handler is synchronized on it), lets the
     * requests the step started finish, and returns what any thread threw meanwhile.
     */
    public List<Throwable> crashesWhilePending(Step step) throws Exception {
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        try {
            synchronized (backend) {
                step.run();
            }
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && !thread.isDaemon()) thread.join(10000);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        return crashes;
    }
}
