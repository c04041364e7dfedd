package com.garsavo.germanspeaking;

import android.os.Looper;

import com.garsavo.germanspeaking.common.GermansApplication;
import com.zhouyou.http.EasyHttp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for each test class and points the app's HTTP setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        online();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetStatics() {
        GermansApplication.isVip = false;
        GermansApplication.WX_CODE = "";
        online();
    }

    public static void online() {
        System.setProperty(EasyHttp.SERVER_PROPERTY, server.origin());
    }

    /** Points the HTTP setting at a closed loopback port, as when the network is down (each test starts online). */
    public static void offline() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(EasyHttp.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Stores a session as a login does (the server's seeded users: 1001/token-1001-vip, 1002/token-1002, 1003/token-1003). */
    public static void signIn(String id, String token) {
        GermansApplication.application.util.setID(id);
        GermansApplication.application.util.setTOKEN(token);
        GermansApplication.userid = id;
        GermansApplication.token = token;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
