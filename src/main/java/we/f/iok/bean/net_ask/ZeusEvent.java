/*
 * Event body with an event name and a money value, the money kept as a string.
 */
package we.f.iok.bean.net_ask;

public class ZeusEvent extends BaseRequest {
    private String event;
    private String money;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
