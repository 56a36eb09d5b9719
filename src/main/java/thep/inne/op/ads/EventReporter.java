/*
 * Builds analytics events and detail reports and posts them through NetRequest. reportDetail puts
 * three values under resolved keys in a ReportRequest. Both the event path and the report path
 * stamp a resolved value with setM before sending. The answer is only logged, and failures reach
 * the callback's default onError, which does nothing.
 */
package thep.inne.op.ads;

import java.util.HashMap;
import java.util.Map;

import thep.inne.op.net.ResponseCallback;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.util.DebugLog;

import we.f.iok.bean.net_ask.BaseRequest;
import we.f.iok.bean.net_ask.ReportRequest;
import we.f.iok.bean.net_ask.ZeusEvent;

/**
 * Sends the app's analytics events and ad reports to the server.
 */
public class EventReporter {

    public static void reportDetail(String event, String detail, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringResolver.resolve("", ""), event);
        params.put(StringResolver.resolve("", ""), detail);
        params.put(StringResolver.resolve("", ""), extra);
        ReportRequest request = new ReportRequest();
        request.setExtendParam(params);
        sendReport(request);
    }

    public static void reportEvent(ZeusEvent event) {
        event.setM(StringResolver.resolve("", ""));
        send(event);
    }

    public static void sendReport(ReportRequest request) {
        request.setM(StringResolver.resolve("", ""));
        send(request);
    }

    // A session got through: the net-error counts kept since the last one go out first.
    public static void reportSessionStart() {
        RewardManager.reportPendingCounts();
        reportDetail(StringResolver.resolve("", ""), "", "");
    }

    public static void send(BaseRequest request) {
        // The type argument is String, so NetRequest hands over the raw answer text and skips JSON
        // parsing.
        NetRequest.request(request, new ResponseCallback<String>() {
            @Override
            public void onNext(String answer) {
                DebugLog.log(answer);
            }
        });
    }
}
