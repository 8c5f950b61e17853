package com.dravivio.cscf;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.dravivio.cscf.activity.MainAc;
import com.dravivio.cscf.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * WeChat's side is played here: its app through intents, its API host as a local HTTPS server
 * (on the JDK's TLS: Conscrypt's cannot set up the JDK's server).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WeChatTest {

    /**
     * The server looks up replies by these request paths, which exclude the query.
     */
    private static final String TOKEN = "/sns/oauth2/access_token";
    private static final String USER = "/sns/userinfo";
    /**
     * A successful token reply; later tests check that its access_token and openid reach the
     * userinfo request.
     */
    private static final String TOKEN_OK = "{\"access_token\":\"T1\",\"refresh_token\":\"R1\",\"openid\":\"O1\",\"unionid\":\"U1\"}";
    /**
     * A concurrent map, because the server thread reads it while the test thread writes it.
     */
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, because the server thread appends while the test thread reads.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static HttpsServer server;

    @BeforeClass
    public static void serveWeChatApi() throws Exception {
        // One password serves as both the store password and the key password, which is what
        // keyManagers.init expects here.
        char[] password = "changeit".toCharArray();
        File store = new File("target/api.weixin.qq.com.p12");
        // Any old store is removed first, because keytool -genkeypair fails when the alias "api"
        // already exists in the store.
        store.delete();
        // Uses the running JDK's keytool to make an RSA key pair with a self-signed certificate;
        // the SAN entry lets hostname verification for api.weixin.qq.com pass.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "api",
                "-keyalg", "RSA", "-dname", "CN=api.weixin.qq.com", "-ext", "SAN=dns:api.weixin.qq.com")
                .inheritIO().start();
        // A non-zero keytool exit fails the whole class before the server starts.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust is built from the same store, so the self-signed certificate is its own trust
        // anchor.
        trust.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        // Sets a process-wide default, so every later HttpsURLConnection in this JVM trusts this
        // certificate, including the app's own calls.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        // Port 443 is the HTTPS default, so URLs without a port reach it; a backlog of 0 means the
        // system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // One handler serves every path under /sns/ and records the full request URI, including
        // the query.
        server.createContext("/sns/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // A path with no reply in the map gives null here, so getBytes throws
            // NullPointerException on the server thread.
            byte[] body = replies.get(exchange.getRequestURI().getPath()).getBytes(UTF_8);
            // Sends the exact body length, so the client reads a fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Before
    public void clear() {
        requests.clear();
        replies.clear();
    }

    @Test
    public void loginFromThePageReachesAfterWeChatLoginSuccess() throws Exception {
        MainAc ac = Page.start();
        installWeChat();
        replies.put(TOKEN, TOKEN_OK);
        replies.put(USER, "{\"nickname\":\"Nick\",\"headimgurl\":\"https://img.test/h.png\",\"sex\":2}");

        // Login sends WeChat an auth request as an activity intent; getNextStartedActivity then
        // removes it from the queue of started intents.
        Page.jsApi(ac).login("{}");
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getPackage());
        // Type 1 is the auth request, while share requests carry type 2.
        assertEquals(1, req.getIntExtra("wx_type", 0));
        assertEquals("snsapi_userinfo", req.getStringExtra("wx_scope"));

        // A successful auth reply: type 1, error code 0 and code C1.
        answer(1, 0, "C1");
        // The token and userinfo fetches run off the main thread, so the page call is polled for.
        waitFor(() -> Page.lastCall(ac, "afterWeChatLoginSuccess") != null);

        JsonObject json = Page.lastCall(ac, "afterWeChatLoginSuccess");
        assertEquals("O1", json.get("openid").getAsString());
        assertEquals("U1", json.get("unionid").getAsString());
        assertEquals("Nick", json.get("name").getAsString());
        assertEquals("https://img.test/h.png", json.get("iconurl").getAsString());
        assertEquals("2", json.get("gender").getAsString());
        // pkg must be the app's own package name.
        assertEquals("com.dravivio.cscf", json.get("pkg").getAsString());
        // The first request exchanges the code; the second must carry the token and openid from
        // that reply, so the order matters.
        assertTrue(requests.get(0), requests.get(0).startsWith(TOKEN + "?") && requests.get(0).contains("code=C1"));
        assertTrue(requests.get(1), requests.get(1).startsWith(USER + "?")
                && requests.get(1).contains("access_token=T1") && requests.get(1).contains("openid=O1"));
    }

    @Test
    public void loginErrorsStopTheLogin() throws Exception {
        MainAc ac = Page.start();
        // This is the game URL, kept to show later that no javascript: call followed.
        String page = Page.lastUrl(ac);

        // WeChat missing: a toast, nothing sent.
        Page.jsApi(ac).login("{}");
        assertEquals("未检测到微信客户端，请检查微信是否已经安装", ShadowToast.getTextOfLatestToast());
        // Without WeChat installed, no intent is started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The token reply has errcode: reported, no userinfo request.
        installWeChat();
        replies.put(TOKEN, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        answer(1, 0, "bad");
        // The token error is expected to be logged under the MobclickAgent tag with its errcode.
        waitFor(() -> ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.contains("40029")));
        // Only the token request was made, so the token error stopped the flow before userinfo.
        assertEquals(1, requests.size());

        // The userinfo reply has errcode: a toast, the page gets nothing.
        replies.put(TOKEN, TOKEN_OK);
        replies.put(USER, "{\"errcode\":40003,\"errmsg\":\"invalid openid\"}");
        answer(1, 0, "C2");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("40003"));
        // Three requests: the earlier failing token request plus this attempt's token and userinfo
        // requests.
        assertEquals(3, requests.size());
        // The page URL is unchanged, so afterWeChatLoginSuccess was never called.
        assertEquals(page, Page.lastUrl(ac));

        // Cancelled login, denied share: the entry closes.
        assertTrue(answer(1, -2, null).isFinishing());
        assertTrue(answer(2, -4, null).isFinishing());
    }

    @Test
    public void shareSendsAWebPageCardAndWeChatsAnswerClosesTheEntry() throws Exception {
        MainAc ac = Page.start();
        installWeChat();

        // An icon that does not download leaves the app icon as the thumbnail.
        Page.jsApi(ac).shareUrlToWx("https://game.test/p", "Title", "Desc", "http://localhost:1/icon.png");
        ShadowApplication wechat = shadowOf(RuntimeEnvironment.getApplication());
        // The share intent is sent only after the icon fetch fails, which happens off the main
        // thread, so it is polled for.
        waitFor(() -> wechat.peekNextStartedActivity() != null);
        Intent sent = wechat.getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(2, sent.getIntExtra("wx_type", 0));
        // Scene 0 is WeChat's chat-session scene.
        assertEquals(0, sent.getIntExtra("wx_scene", -1));
        assertEquals("https://game.test/p", sent.getStringExtra("wx_webpage_url"));
        assertEquals("Title", sent.getStringExtra("wx_title"));
        assertEquals("Desc", sent.getStringExtra("wx_description"));
        byte[] thumbData = sent.getByteArrayExtra("wx_thumb");
        Bitmap thumb = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
        // The width and the centre pixel (60, 60 of a 120 px image) identify the fallback
        // thumbnail.
        assertEquals(120, thumb.getWidth());
        assertEquals(0xFF2E7D32, thumb.getPixel(60, 60));

        // A successful share reply (type 2, code 0) also closes the entry activity.
        assertTrue(answer(2, 0, null).isFinishing());

        Page.jsApi(ac).share("{}");
        // share itself only shows a toast and starts nothing.
        assertEquals("功能维护中，暂未开放", ShadowToast.getTextOfLatestToast());
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Makes the package manager report com.tencent.mm as installed, which login and share
        // check before sending anything.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer: it starts WXEntryActivity with the answer's extras. */
    private static WXEntryActivity answer(int type, int errCode, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_type", type).putExtra("wx_err_code", errCode).putExtra("wx_code", code);
        // setup runs the entry activity's lifecycle, so it handles the reply before this returns;
        // the caller can then check isFinishing.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 500 × 20 ms, about 10 seconds, idling the main looper each time so
        // that posted results run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check fails the test if the condition never became true in time.
        assertTrue(done.getAsBoolean());
    }
}
