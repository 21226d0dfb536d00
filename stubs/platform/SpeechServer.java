// Stand-in for the device's speech service (TTS/ASR at ws://127.0.0.1:50002; a device, not
// rebuilt): a plain WebSocket server on 127.0.0.1 that records what the program sends
// (/tts/start with its text, /tts/stop, /asr/stop) and answers a /tts/start with a tts.result.
package platform;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class SpeechServer extends WebSocketServer {

    /** Every text message received, in arrival order. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public SpeechServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("语音服务替身：连接 " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        messages.add(message);
        System.out.println("语音服务替身收到：" + message);
        if (message.contains("\"/tts/start\"")) {
            // no speech is made: the URL stays empty
            conn.send("{\"method\":\"tts.result\",\"params\":{\"speakUrl\":\"\"}}");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("语音服务替身出错：" + ex);
    }

    @Override
    public void onStart() {
    }

    /** args: port (default 50002). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 50002;
        new SpeechServer(port).start();
        System.out.println("语音服务替身：ws://127.0.0.1:" + port);
    }
}
