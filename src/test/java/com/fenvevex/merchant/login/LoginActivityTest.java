/*
 * Exercises the login screen end to end against a local MspServer. A correct login must keep a
 * token in UserSession, save the user id under UID in the SPUtils file and open MainActivity. An
 * empty form, a wrong password and an unreachable server must each end in a toast with no new
 * screen. Toasts are read through ShadowToast after StandIns.waitFor has driven the main looper.
 */
package com.fenvevex.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cloud.api.UserSession;
import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.main.MainActivity;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MspServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginKeepsTheSessionAndOpensMain() {
        Intent next = StandIns.login("merchant01", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = UserSession.getInstance(app).getToken();
        assertTrue(token != null && !token.isEmpty());
        // getAll keeps the stored type, so the assertion only passes if UID was saved as a Long; a
        // value saved as an Integer or a String would fail it.
        Object uid = app.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getAll().get("UID");
        assertEquals(Long.valueOf(10001), uid);
    }

    @Test
    public void emptyFieldsAskForAccountAndPassword() {
        // Nothing is typed and the toast is checked without waiting, so the empty-field check must
        // run synchronously on the click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(app.getString(R.string.input_account_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        clickLogin("merchant01", "wrong");
        // The server's reply arrives asynchronously, so the test waits for any toast before
        // comparing its text.
        StandIns.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the message text returned by the server rather than a local string
        // resource.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsNetworkNotConnected() {
        // Stopping the server makes the connection fail, and the app must map that failure to its
        // network_not_connected string.
        server.stop();
        clickLogin("merchant01", "123456");
        StandIns.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
    }

    private void clickLogin(String account, String password) {
        // Unlike StandIns.login, this helper does not wait for a next screen, so logins that fail
        // can be checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }
}
