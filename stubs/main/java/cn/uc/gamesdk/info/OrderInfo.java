/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves: only the members this project calls. */
package cn.uc.gamesdk.info;

public class OrderInfo {
    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
