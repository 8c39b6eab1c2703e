/*
 * Tests the user-center events the engine sends to the UC plugin: support and login queries, login
 * with a session check, logout, role data, and failed or cancelled login. UCAccountServer plays
 * UC's account service; startForConfig starts one before each test, and it is stopped after.
 * Replies reach the engine as javaInvokeCppAsync messages, whose data engineGot reads.
 */
package com.talveto.component;

import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.UCGameSDK;

import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.stubs.Launcher;
import com.talveto.stubs.NativeEngine;
import com.talveto.stubs.UCAccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private UCAccountServer server;

    @Before
    public void startApp() throws Exception {
        server = UCAccountServer.startForConfig();
        TestApp.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void send(String eventName) {
        // Every async event here uses invokeId 3 and empty data; settle lets the plugin finish and
        // reply.
        NativeEngine.async(TestApp.message(eventName, "{}", 3));
        Launcher.settle();
    }

    private static JSONObject engineGot(String eventName) throws Exception {
        return NativeEngine.last("javaInvokeCppAsync", eventName).getJSONObject("data");
    }

    @Test
    public void isSupportedWithUCPlugin() {
        assertEquals("true", NativeEngine.sync(TestApp.message("userCenterIsSupport", "{}", -1)));
    }

    @Test
    public void loginVerifiesSessionAtAccountServer() throws Exception {
        send("userCenterShowLogin");
        // The uid the engine gets must be the account id the server maps to the session id made at
        // login.
        String uid = UCAccountServer.accountId(UCGameSDK.defaultSDK().getSid());
        assertEquals(uid, engineGot("userCenterOnLogin").getString("uid"));
    }

    @Test
    public void isLoginKeepsDefaultAnswer() {
        // userCenterIsLogin answers "false" here, although login itself works in the other tests.
        assertEquals("false", NativeEngine.sync(TestApp.message("userCenterIsLogin", "{}", -1)));
    }

    @Test
    public void logoutTellsEngine() throws Exception {
        send("userCenterShowLogin");
        send("userCenterLogout");
        assertEquals("{}", engineGot("userCenterOnLogout").toString());
        // The toast text is Chinese for "logout succeeded".
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleDataReachesUC() throws Exception {
        NativeEngine.async(TestApp.message("userCentersubmitExtendData",
                "{\"roleId\":\"r7\",\"roleLv\":\"30\",\"roleName\":\"Mage\",\"serverId\":\"s2\",\"serverName\":\"North\"}", 4));
        Launcher.settle();
        String logged = ShadowLog.getLogsForTag("UCGameSDK").get(0).msg;
        // The log is "submitExtendData " + type + " " + json: the prefix fills the first 30
        // characters, and the JSON starts at index 31.
        assertEquals("submitExtendData loginGameRole", logged.substring(0, 30));
        JSONObject role = new JSONObject(logged.substring(31));
        // roleLv, serverId and serverName are renamed roleLevel, zoneId and zoneName.
        assertEquals("{\"roleId\":\"r7\",\"roleName\":\"Mage\",\"roleLevel\":\"30\",\"zoneId\":\"s2\",\"zoneName\":\"North\"}", role.toString());
    }

    @Test
    public void failedOrCancelledLoginTellsEngine() throws Exception {
        // A server with the same cp id but another key signs differently, so login fails with
        // "sign error".
        UCAccountServer other = new UCAccountServer(MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.cpid"), "another-key");
        MarketChannelConfigManager.getConfig().put("plugin.uc.usercenter.verifyUrl", other.url());
        send("userCenterShowLogin");
        assertEquals("{\"msg\":\"sign error\"}", engineGot("userCenterOnLoginError").toString());

        // With that server stopped the check cannot connect, and the error msg is Chinese for
        // "server error".
        other.stop();
        send("userCenterShowLogin");
        assertEquals("{\"msg\":\"服务器错误\"}", engineGot("userCenterOnLoginError").toString());

        // The SDK's -600 becomes userCenterOnLoginCancel with empty data.
        UCGameSDK.defaultSDK().setNextLoginCancelled(true);
        send("userCenterShowLogin");
        assertEquals("{}", engineGot("userCenterOnLoginCancel").toString());
    }
}
