/*
 * Request body stamped at construction with the current wall-clock millis and a random UUID, plus
 * a secret set afterwards.
 */
package we.f.iok.bean.net_ask;

import java.util.UUID;

public class DeviceRequest extends BaseRequest {
    private long requestTime;
    private String requestId;
    private String secret;

    public DeviceRequest() {
        // Both values are fixed per instance, so reusing one object repeats the same time and id.
        requestTime = System.currentTimeMillis();
        requestId = UUID.randomUUID().toString();
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
