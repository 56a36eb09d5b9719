/*
 * Sends a request as a JSON POST and returns the result to a callback on the main thread. Every
 * entry point ends in post. post puts the payload under "data" in an envelope map, serializes the
 * envelope and runs send on a BackgroundTaskRunner worker. The answer is parsed into the
 * callback's type and delivered to onNext. Any failure, including a status other than 200, goes to
 * onError. request and uploadAttribution start from an empty envelope, and requestWithCommonParams
 * adds RewardManager's common params beside the data.
 */
package thep.inne.op.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import thep.inne.op.deviceinfo.AesCrypto;
import thep.inne.op.net.ResponseCallback;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.util.BackgroundTaskRunner;
import thep.inne.op.util.DebugLog;
import thep.inne.op.util.JsonUtil;

import we.f.iok.bean.net_ask.BaseRequest;

// Posts a request to the reward server; the answer goes to the callback on the main thread
public class NetRequest {

    public static String serverUrl() {
        // A "reward.server" system property, when set, replaces the resolved default address.
        return System.getProperty("reward.server", StringResolver.resolve("", ""));
    }

    public static <T> void request(BaseRequest request, ResponseCallback<T> callback) {
        post(new HashMap<>(), AesCrypto.encryptText(JsonUtil.toJson(request)), callback);
    }

    public static <T> void requestWithCommonParams(BaseRequest request, ResponseCallback<T> callback, boolean encrypt) {
        // The flag is inverted: encrypt true becomes asIs false, so the overload below encrypts
        // the JSON; encrypt false sends it plain.
        requestWithCommonParams(JsonUtil.toJson(request), callback, !encrypt);
    }

    // The body goes as it is (already encrypted) when asIs, else it is encrypted here; the common params go beside it.
    public static <T> void requestWithCommonParams(String body, ResponseCallback<T> callback, boolean asIs) {
        post(RewardManager.buildRequestParams(), asIs ? body : AesCrypto.encryptText(body), callback);
    }

    public static <T> void uploadAttribution(String encryptedBody, ResponseCallback<T> callback) {
        post(new HashMap<>(), encryptedBody, callback);
    }

    public static <T> void post(final Map<String, Object> envelope, String data, final ResponseCallback<T> callback) {
        // Writes into the caller's map; an existing "data" entry is replaced.
        envelope.put("data", data);
        final String body = JsonUtil.toJson(envelope);
        BackgroundTaskRunner.execute(new BackgroundTaskRunner.BackgroundCallable<Object>() {
            @Override
            public Object call() {
                try {
                    String answer = send(body);
                    DebugLog.log(answer);
                    // Takes the answer type from the callback class's first implemented interface.
                    // The callback must be a class, such as an anonymous one, that directly
                    // implements ResponseCallback with a concrete type. A lambda or a type
                    // variable gives no Class here, and the resulting cast exception goes to
                    // onError.
                    Class<?> type = (Class<?>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    // For any other type the text goes through Gson, so an empty answer reaches
                    // onNext as null.
                    return type == String.class ? answer : JsonUtil.fromJson(answer, type);
                } catch (Throwable t) {
                    // The Throwable is returned instead of thrown because BackgroundTaskRunner
                    // would only log it and never call onComplete.
                    return t;
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onComplete(Object result) {
                if (result instanceof Throwable) {
                    callback.onError((Throwable) result);
                    return;
                }
                // An exception thrown by onNext itself is passed to the same callback's onError.
                try {
                    callback.onNext((T) result);
                } catch (Throwable t) {
                    callback.onError(t);
                }
            }
        });
    }

    public static String send(String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl()).openConnection();
        // Connect and read each time out after 10 seconds; a timeout is an IOException and ends in
        // onError.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // These headers are set after Content-Type, so a header of the same name overrides it.
        for (Map.Entry<String, String> header : RewardManager.buildHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        // Any other status, other 2xx codes included, counts as a failure and the body is not
        // read.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Collects every byte before decoding, so a UTF-8 character split across two 4096-byte
            // chunks still decodes whole.
            for (int read; (read = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, read);
            }
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
