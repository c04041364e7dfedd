/*
 * Launches the app against backend answers that end a session, carry the server's message text, or
 * never arrive, and checks what the user sees. Each test starts the home screen with
 * StartApp.launch and then polls with waitFor, because the answer is handled after launch returns.
 */
package com.garsavo.germanspeaking;

import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** CallBackString routes each answer of the backend by its code. */
public class SessionTest extends AppTest {

    @Test
    public void badTokenClearsSessionAndOpensLogin() throws Exception {
        signIn("1001", "token-gone");
        StartApp.launch();
        // The token is cleared only once the backend's answer is handled, so the test waits on it
        // before checking the rest.
        waitFor(() -> GermansApplication.token == null);
        assertNull(GermansApplication.userid);
        assertEquals("", GermansApplication.application.util.getTOKEN());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageAnswerShowsTheServersText() throws Exception {
        StartApp.launch();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        // Starting and at once stopping a server yields an origin with nothing listening on it, so
        // the request fails at the connection.
        BackendServer gone = BackendServer.start(0);
        gone.stop();
        System.setProperty(EasyHttp.SERVER_PROPERTY, gone.origin());
        try {
            StartApp.launch();
            waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so a failed wait cannot leave later tests pointed at the dead
            // origin.
            System.setProperty(EasyHttp.SERVER_PROPERTY, server.origin());
        }
    }
}
