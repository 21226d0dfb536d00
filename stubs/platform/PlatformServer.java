// Stand-in for the platform server (a server that commands devices; not rebuilt): a plain HTTP
// server on 127.0.0.1 that answers the program's API from a data folder, stores what the program
// uploads and serves the files it downloads. Started on a second port it also stands in for the
// robot-arm controller (setting jxb_ip = http://127.0.0.1:8100/): every call gets a plain success.
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {

    /** "METHOD /path?query" of every request, in arrival order (tests may stream it while requests arrive). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Answers: <dataDir>/<last path segment>.json (the whole reply); files: <dataDir>/files/<path>. */
    private final File dataDir;
    /** POST bodies are kept here as <time>-<n>-<last path segment>. */
    public final File uploadDir;
    private final int port;
    private final AtomicInteger uploadCount = new AtomicInteger();
    private HttpServer server;
    private ExecutorService executor;

    public PlatformServer(File dataDir, int port) {
        this(dataDir, port, new File(dataDir.getAbsoluteFile().getParentFile(), "uploads"));
    }

    public PlatformServer(File dataDir, int port, File uploadDir) {
        this.dataDir = dataDir;
        this.port = port;
        this.uploadDir = uploadDir;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();
            requests.add(ex.getRequestMethod() + " " + uri);
            // the program joins "http://host/" with "/api/...", so "//" is folded
            String path = uri.split("\\?")[0].replaceAll("/+", "/");
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                uploadDir.mkdirs();
                File upload = new File(uploadDir, System.currentTimeMillis() + "-" + uploadCount.incrementAndGet() + "-" + name);
                Files.write(upload.toPath(), body);
            }
            File file = new File(new File(dataDir, "files"), path);
            if (file.isFile()) {
                System.out.println(ex.getRequestMethod() + " " + uri + " -> 文件 " + file);
                sendFile(ex, file);
                return;
            }
            if (path.startsWith("/iotFile/")) {
                System.out.println(ex.getRequestMethod() + " " + uri + " -> 404");
                ex.sendResponseHeaders(404, -1);
                return;
            }
            File answer = new File(dataDir, name + ".json");
            String json;
            if (answer.isFile()) {
                json = new String(Files.readAllBytes(answer.toPath()), StandardCharsets.UTF_8);
            } else if ("getCurrentTimestamp".equals(name)) {
                // the program compares it with its clock, so it is the real time (ms, as a string)
                json = "{\"code\":200,\"msg\":\"\",\"data\":\"" + System.currentTimeMillis() + "\"}";
            } else if ("getUploadUrl".equals(name)) {
                // the program keeps it as download_ip and fetches "<download_ip>/iotFile/..." from it
                json = "{\"code\":200,\"msg\":\"\",\"data\":\"http://127.0.0.1:" + server.getAddress().getPort() + "\"}";
            } else {
                json = "{\"code\":200,\"msg\":\"\",\"data\":null}";
            }
            System.out.println(ex.getRequestMethod() + " " + uri + (body.length > 0 ? " (" + body.length + " 字节已保存)" : "") + " -> " + (answer.isFile() ? answer.getName() : json));
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    /**
     * "Range: bytes=N-" gets 206 and "Content-Range: bytes N-M/TOTAL" (the program keeps a download
     * only when the file's length equals TOTAL); N at or past the end gets 416 with the same TOTAL.
     */
    private static void sendFile(HttpExchange ex, File file) throws IOException {
        long total = file.length();
        String range = ex.getRequestHeaders().getFirst("Range");
        long from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Long.parseLong(range.substring(6, range.indexOf('-')));
            if (from >= total) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (total - 1) + "/" + total);
            ex.sendResponseHeaders(206, total - from);
        } else {
            ex.sendResponseHeaders(200, total);
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(from);
            in.transferTo(out);
        }
    }

    /** args: data folder (default stubs/platform/data), port (default 8090), upload folder (default <data>/../uploads). */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/platform/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        PlatformServer server = args.length > 2 ? new PlatformServer(data, port, new File(args[2])) : new PlatformServer(data, port);
        server.start();
        System.out.println("平台服务替身：http://127.0.0.1:" + port + "/ ，应答：" + data.getAbsolutePath()
                + "/*.json ，文件：" + new File(data, "files").getAbsolutePath() + " ，上传保存到：" + server.uploadDir.getAbsolutePath());
    }
}
