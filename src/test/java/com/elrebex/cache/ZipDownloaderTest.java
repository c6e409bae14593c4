/*
 * Drives H5GameActivity's resource cache against a local HTTP backend, and in some tests against
 * an HttpServer built inside the test. versionManifestUrl compares the saved version with the
 * server's manifest and reports the outcome by loading a javascript:setDownloadStatus call into
 * the game's WebView. downResource fetches and unpacks the zips and saves version and zip details
 * in the PlayerPrefs preferences. The WebView client's shouldInterceptRequest then serves game
 * files from that cache. The tests expect status 1 when nothing is saved, 3 when the saved version
 * equals the server's, 2 when the server cannot be reached, and 5 when the saved version's
 * manifest is gone. Each test opens a fresh activity in openGame and destroys it in closeGame.
 */
package com.elrebex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.elrebex.h5main.H5GameActivity;
import com.elrebex.utils.H5GamesUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ZipDownloaderTest {

    /**
     * The backend's game resource root, ending in a slash, so paths such as latest/res1.zip can be
     * appended directly.
     */
    private static String resources;
    private ActivityController<H5GameActivity> controller;
    private H5GameActivity game;
    private WebView web;

    @BeforeClass
    public static void startBackend() {
        resources = SdkBackendServer.start().getRootUrl() + "game/res/";
    }

    @Before
    public void openGame() {
        controller = Robolectric.buildActivity(H5GameActivity.class).setup();
        game = controller.get();
        idle();
        // Status scripts show up as this WebView's loaded urls, and its client is the one that
        // answers intercepted requests.
        web = game.findViewById(MResourceUtils.getViewId(game, "forum_context"));
    }

    @After
    public void closeGame() {
        // Takes the activity through pause, stop and destroy, so its teardown runs before the next
        // test builds a new one.
        controller.pause().stop().destroy();
    }

    @Test
    public void manifestAndZipFillTheCacheTheWebViewReadsFrom() throws Exception {
        // nothing saved yet: the page is told to download
        game.versionManifestUrl(resources);
        idle();
        // Only the start of the script is checked; the rest of the status payload is not compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setDownloadStatus({\"status\":1"));

        game.downResource("");
        // VersionNumber only becomes non-empty once a download has been saved, so the cache can be
        // read after this wait.
        waitFor(() -> !game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("VersionNumber", "").isEmpty());
        String versions = game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("VersionNumber", "");
        // VersionNumber is a JSON array of objects with versionUrl and versionName; the first
        // entry records where the download came from and which version it was.
        JSONObject saved = new JSONArray(versions).getJSONObject(0);
        assertEquals(resources, saved.getString("versionUrl"));
        assertEquals("1.0.0", saved.getString("versionName"));

        // the game asks for res/js/main.js; the asset loader answers from the unpacked zip
        assertEquals("window.gameVersion='1.0.0';", read(intercept("res/js/main.js")));

        // a saved version equal to the server's: the page is told there is nothing new
        game.versionManifestUrl(resources);
        // The manifest fetch finishes later, so the status has to be waited for rather than taken
        // after a single idle.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setDownloadStatus({\"status\":3"));
    }

    @Test
    public void aResourceMissingFromTheCacheIsFetchedInTheBackgroundAndServedNextTime() throws Exception {
        // A file missing from the cache returns null, so the WebView loads it by itself; the same
        // call starts a fetch into the cache.
        assertNull(intercept("res/config.json"));
        String md5 = H5GamesUtils.md5("res/config.json");
        // Cached files are named by the md5 of their relative path and placed in a folder named by
        // its first two characters, so a hash starting "ab" is stored under cache/ab/.
        File cached = new File(game.getFilesDir(), H5GamesUtils.STORAGE_PATH + "/cache/" + md5.substring(0, 2) + "/" + md5);
        waitFor(cached::exists);
        assertEquals("{\"version\":\"1.0.0\"}", read(intercept("res/config.json")));
    }

    @Test
    public void aSavedVersionWhoseManifestIsGoneIsReportedAsFailedWithTheAddress() throws Exception {
        String gone = resources + "gone/";
        // Saves a version that points at a folder with no manifest on the backend; commit writes
        // synchronously, so the activity sees the entry at once.
        game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).edit()
                .putString("VersionNumber", "[{\"versionUrl\":\"" + gone + "\",\"versionName\":\"0.9.0\"}]").commit();
        game.versionManifestUrl(gone);
        idle();
        // The saved version name is reported even though the manifest check failed.
        assertEquals("0.9.0", game.getGlobalString());
        assertEquals(5, downloadStatus().getInt("status"));

        game.downResource("");
        idle();
        JSONObject failed = downloadStatus();
        assertEquals(5, failed.getInt("status"));
        // errorDetail is a JSON string nested inside the status object, so it has to be parsed a
        // second time.
        JSONObject error = new JSONObject(failed.getString("errorDetail"));
        assertEquals("0.9.0", error.getString("locVer"));
        // The message ends with the manifest address the loader tried: the saved url followed by
        // gm_init_assets_version.manifest.
        assertTrue(error.getString("errorMessage"), error.getString("errorMessage").endsWith("url:" + gone + "gm_init_assets_version.manifest"));
    }

    @Test
    public void aZipThatFailsToDownloadLeavesTheOthersToBeUnpacked() throws Exception {
        // the stand-in's latest release with a second zip that its server does not have
        JSONObject manifest = new JSONObject(new String(readAll(new URL(resources + "latest/gm_init_assets_version.manifest")), "UTF-8"));
        manifest.getJSONObject("assets").put("res2.zip", new JSONObject().put("md5", "0").put("size", 10));
        byte[] zip = readAll(new URL(resources + "latest/res1.zip"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // .manifest paths get the changed manifest, paths ending in res1.zip get the real zip,
            // and anything else gets a 404 with no body, which length -1 signals.
            byte[] body = path.endsWith(".manifest") ? manifest.toString().getBytes("UTF-8") : path.endsWith("res1.zip") ? zip : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            game.versionManifestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/res/");
            idle();
            game.downResource("");
            waitFor(() -> !game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("VersionNumber", "").isEmpty());
            // The game's files are still served from res1.zip even though res2.zip failed.
            assertEquals("window.gameVersion='1.0.0';", read(intercept("res/js/main.js")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aNextReleaseReplacesTheSavedZipDetails() throws Exception {
        byte[] zip = readAll(new URL(resources + "latest/res1.zip"));
        // A one-element array, because the handler lambda needs an effectively final variable yet
        // must see the replacement made later in the test.
        String[] root = {"{\"version\":\"1.0.0\",\"forceUpdate\":false,\"releases\":[{\"version\":\"1.0.0\",\"forceUpdate\":false}]}"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths under /res/1.1.0/ belong to release 1.1.0 and all others answer as 1.0.0; each
            // release manifest lists res1.zip with md5 "md5-" plus its version, so the zip counts
            // as changed between releases.
            String release = path.startsWith("/res/1.1.0/") ? "1.1.0" : "1.0.0";
            // The root manifest at /res/ lists the versions and releases, other .manifest paths
            // get a release manifest, and every remaining path gets the same zip bytes.
            byte[] body = path.equals("/res/gm_init_assets_version.manifest") ? root[0].getBytes("UTF-8")
                    : path.endsWith(".manifest") ? ("{\"version\":\"" + release + "\",\"assets\":{\"res1.zip\":{\"md5\":\"md5-" + release
                    + "\",\"size\":" + zip.length + "}}}").getBytes("UTF-8") : zip;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/";
            game.versionManifestUrl(url);
            idle();
            game.downResource("");
            // ZipStr holds the saved zip details; once it is non-empty, the 1.0.0 zip has been
            // recorded.
            waitFor(() -> !game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("ZipStr", "").isEmpty());

            // release 1.1.0 changes res1.zip: the update is fetched from its release folder and recorded
            root[0] = "{\"version\":\"1.1.0\",\"forceUpdate\":false,\"releases\":[{\"version\":\"1.0.0\",\"forceUpdate\":false},{\"version\":\"1.1.0\",\"forceUpdate\":false}]}";
            game.versionManifestUrl(url);
            idle();
            game.downResource("");
            waitFor(() -> game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("ZipStr", "").contains("md5-1.1.0"));
            JSONArray saved = new JSONArray(game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("ZipStr", ""));
            // One entry means the 1.1.0 details replaced the 1.0.0 ones rather than being
            // appended.
            assertEquals(1, saved.length());
            // The saved zipUrl is the root url that was passed in, not the release folder the
            // update came from.
            assertEquals(url, saved.getJSONObject(0).getString("zipUrl"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSavedVersionWhoseServerCannotBeReachedIsReportedAsFailed() throws Exception {
        // Nothing normally listens on loopback port 1, so connecting is refused and the check
        // fails.
        String down = "http://127.0.0.1:1/res/";
        game.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).edit()
                .putString("VersionNumber", "[{\"versionUrl\":\"" + down + "\",\"versionName\":\"0.9.0\"}]").commit();
        game.versionManifestUrl(down);
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setDownloadStatus({\"status\":2"));
    }

    /**
     * Takes the text between the first '(' and the last ')' of the latest script; for example,
     * javascript:setDownloadStatus({"status":5}) gives {"status":5}. It fails if the last load was
     * not a status script.
     */
    private JSONObject downloadStatus() throws Exception {
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:setDownloadStatus("));
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
    }

    private WebResourceResponse intercept(String path) {
        // The resource prefix plus the relative path is the url the game would request.
        final Uri url = Uri.parse(H5GamesUtils.getResourcePrefix() + path);
        // The client is called directly with a minimal GET request, in which only getUrl carries
        // data and the other answers are fixed.
        return shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() {
                return url;
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        });
    }

    private static String read(WebResourceResponse response) throws Exception {
        // A null response means the cache had nothing, and the test fails here rather than inside
        // readAll.
        assertNotNull(response);
        return new String(readAll(response.getData()), "UTF-8");
    }

    private static byte[] readAll(URL url) throws Exception {
        return readAll(url.openStream());
    }

    private static byte[] readAll(InputStream stream) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream once it has been read, whether it came from a URL
        // or from a response.
        try (InputStream in = stream) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return out.toByteArray();
    }

    /**
     * Checks the condition first and then every 50 ms, running the main looper between checks so
     * posted results arrive; it throws once about 20 seconds have passed.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
