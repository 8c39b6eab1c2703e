/*
 * Stand-in for the UC game SDK (sign-in and billing), which no registry serves: only the members
 * this project calls. Callbacks run at once on the caller's thread. Pay answers unpaid and exit
 * answers -702 (the player leaves) unless a test's own call sets the next answer.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK INSTANCE = new UCGameSDK();

    private boolean inited = false;
    private String sid = null;
    private UCCallbackListener<String> logoutListener = null;
    private boolean nextLoginCancelled = false;
    private boolean nextPayPaid = false;
    private boolean nextExitStays = false;

    public static UCGameSDK defaultSDK() {
        return INSTANCE;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }

    /** For tests: the next login answers -600, as if the player closed the login view. */
    public void setNextLoginCancelled(boolean cancelled) {
        nextLoginCancelled = cancelled;
    }

    /** For tests: the next payment is paid. */
    public void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    /** For tests: the next exit answers -703, the player stays. */
    public void setNextExitStays(boolean stays) {
        nextExitStays = stays;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
        Log.i(TAG, "setOrientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
        Log.i(TAG, "setLoginUISwitch " + type);
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
                        UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        inited = true;
        listener.callback(0, "UC SDK inited: " + info);
    }

    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!inited) {
            listener.callback(-10, "not inited");
        } else if (nextLoginCancelled) {
            nextLoginCancelled = false;
            listener.callback(-600, "login cancelled");
        } else {
            sid = UUID.randomUUID().toString();
            listener.callback(0, "login success");
        }
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        if (sid == null) {
            logoutListener.callback(-11, "not logged in");
        } else {
            sid = null;
            logoutListener.callback(0, "logout success");
        }
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) {
        Log.i(TAG, "showFloatButton " + x + "," + y + " " + visible);
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "pay " + info);
        if (nextPayPaid) {
            nextPayPaid = false;
            OrderInfo order = new OrderInfo(UUID.randomUUID().toString());
            Log.i(TAG, "paid order " + order.getOrderId());
            listener.callback(0, order);
        } else {
            listener.callback(-500, null);
        }
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        int code = nextExitStays ? -703 : -702;
        nextExitStays = false;
        Log.i(TAG, "exitSDK " + code);
        listener.callback(code, code == -702 ? "exit" : "stay");
    }
}
