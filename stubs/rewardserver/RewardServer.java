// Stand-in for the reward server: a small HTTP server on loopback that answers each request of the app with a JSON
// envelope whose data is the request's own data. It can't make a body the app decrypts (the cipher name is hidden).
// It keeps the bodies it was sent, so a run or a test can see what the app asked.
package rewardserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RewardServer implements Runnable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final ServerSocket socket;

    public RewardServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "reward-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // closed, or a client that went away
            }
        }
    }

    // One request a connection: the request line, headers up to an empty line, then Content-Length bytes of body.
    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        int length = 0;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        String request = new String(body);
        requests.add(request);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        JsonObject asked = JsonParser.parseString(request).getAsJsonObject();
        envelope.add("data", asked.has("data") ? asked.get("data") : null);
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
