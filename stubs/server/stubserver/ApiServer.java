// Stand-in for the maker's backend (闲送 API), which can't be had here. Plain JDK HttpServer + Gson on the
// loopback address: /api/v1/..., /sjsvoice/... and its own file host /files/... State lives in memory (Board);
// SMS codes are written to this log, never sent. Not part of the app.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    // the client's Net.SIGN_SALT: non-GET requests carry sign = UPPER(md5(salt + JSON body or GSON(sorted fields) + salt))
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    private final HttpServer mServer;
    private final ExecutorService mPool = Executors.newFixedThreadPool(4);
    private final Board mBoard = new Board();

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        log("API stand-in listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mPool);
        mServer.start();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mPool.shutdownNow();
    }

    /** The last SMS code generated for the phone (also in the log), or null. */
    public String lastCode(String phone) {
        synchronized (mBoard) {
            return mBoard.mLastCodes.get(phone);
        }
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                byte[] file;
                synchronized (mBoard) {
                    file = mBoard.mFiles.get(path.substring(7));
                }
                String type = URLConnection.guessContentTypeFromName(path);
                log("GET " + path + " -> " + (file == null ? 404 : 200));
                send(ex, file == null ? 404 : 200, file == null ? "text/plain" : type == null ? "application/octet-stream" : type,
                        file == null ? "not found".getBytes(StandardCharsets.UTF_8) : file);
                return;
            }
            if (ex.getRequestMethod().equals("PUT") && !path.startsWith("/api/")) {
                // Aliyun OSS PutObject, path style (/bucket/key) as the OSS client sends it to this machine
                byte[] object = ex.getRequestBody().readAllBytes();
                // Any PUT outside /api/ is stored with no check of its Authorization header,
                // unlike Aliyun OSS, which refuses a request whose signature does not match.
                synchronized (mBoard) {
                    mBoard.mFiles.put(path.substring(1), object);
                }
                log("PUT " + path + " (OSS object, served at /files" + path + ")");
                ex.getResponseHeaders().set("ETag", "\"" + md5(object) + "\"");
                send(ex, 200, "application/xml", new byte[0]);
                return;
            }
            int status = 200;
            JsonObject env = new JsonObject();
            try {
                Req req = new Req(ex);
                if (!req.mMethod.equals("GET") && !req.sign().equals(req.header("sign"))) {
                    throw new Board.Fail("1002", "签名错误");
                }
                JsonElement data;
                synchronized (mBoard) {
                    data = GSON.toJsonTree(mBoard.route(req));
                }
                env.addProperty("code", "0000");
                env.addProperty("msg", "success");
                env.add("data", data);
            } catch (Board.Fail f) {
                status = f.mHttp;
                env.addProperty("code", f.mCode);
                env.addProperty("msg", f.getMessage());
                env.add("data", null);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                env.addProperty("code", "1004");
                env.addProperty("msg", "服务器错误");
                env.add("data", null);
            }
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + env.get("code").getAsString() + " " + env.get("msg").getAsString());
            send(ex, status, JSON_TYPE, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    /** One parsed request: query, form and multipart fields in mParams, a JSON body in mJson, file parts. */
    static final class Req {
        final String mMethod;
        final String mPath;
        final HttpExchange mEx;
        final Map<String, String> mParams = new HashMap<>();
        final List<Part> mFiles = new ArrayList<>();
        JsonObject mJson;
        private String mBody = "";

        Req(HttpExchange ex) throws IOException {
            mEx = ex;
            mMethod = ex.getRequestMethod();
            mPath = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                // the client joins values raw; a literal '+' is a plus, not a space
                split(query.replace("+", "%2B"));
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            mBody = new String(body, StandardCharsets.UTF_8);
            String text = mBody.trim();
            if (text.isEmpty()) {
                return;
            }
            if (text.startsWith("--")) {
                multipart(body);
            } else if (text.startsWith("{")) {
                try {
                    mJson = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Board.Fail("1002", "参数格式错误");
                }
            } else {
                split(text);
            }
        }

        String sign() {
            String signed = mJson != null ? mBody : mParams.isEmpty() ? "" : new Gson().toJson(new TreeMap<>(mParams));
            return md5((SIGN_SALT + signed + SIGN_SALT).getBytes(StandardCharsets.UTF_8));
        }

        String header(String name) {
            return mEx.getRequestHeaders().getFirst(name);
        }

        /** A field from the JSON body, else from the query/form/multipart fields; null when absent. */
        String str(String key) {
            if (mJson != null && mJson.has(key) && !mJson.get(key).isJsonNull()) {
                JsonElement e = mJson.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return mParams.get(key);
        }

        private void split(String s) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    mParams.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private void multipart(byte[] body) {
            int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            byte[] delim = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = eol + 2;
            while (true) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                int end = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
                if (end < 0) {
                    return;
                }
                String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    mFiles.add(new Part(name, fileName, data));
                } else if (name != null) {
                    mParams.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = end + delim.length + 2;
                if (pos > body.length || body[pos - 2] == '-') {
                    return;
                }
            }
        }

        private static String attr(String head, String name) {
            Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] needle, int from) {
            outer:
            for (int i = from; i <= data.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (data[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    record Part(String name, String fileName, byte[] data) {
    }
}
