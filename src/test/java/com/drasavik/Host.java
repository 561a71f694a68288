/*
 * Helpers the tests share: driving the main looper after taps or until a condition holds, a base
 * ContentProvider, a shadow that keeps external storage in one folder for the run, a text dump of
 * a view tree, and a local HTTP server for page fixtures. The looper helpers matter because work
 * posted to the main looper runs only when a test idles it, so taps and loads would otherwise
 * never complete.
 */
package com.drasavik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the tests do in the host's place: run the main looper, serve pages on this machine. */
public final class Host {

    private Host() {
    }

    /** Runs the main looper, as the system would, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        // 500 turns with a 20 ms sleep each give the 10 s limit, not counting the time the idles
        // take.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the condition did not hold in time");
    }

    /** A provider the host would have; a test's stand-in overrides what the app asks of it. */
    public abstract static class Provider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; subclasses supply query and openFile, and
         * the class stays abstract because query is abstract in ContentProvider.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * No type, insert, delete or update is supported: these return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The host's shared storage: one folder for the whole run, as a phone keeps one, so that what
     * the app and its FileProvider take from it once stays true. Files stay from test to test.
     */
    @Implements(Environment.class)
    public static class PhoneStorage extends ShadowEnvironment {
        /**
         * The process id in the name keeps separate runs from sharing files; the absolute path is
         * fixed once, when the class loads.
         */
        private static final File STORAGE = new File("target", "storage-" + ProcessHandle.current().pid()).getAbsoluteFile();

        @Implementation
        protected static File getExternalStorageDirectory() {
            // Creating the folder on every call ensures it exists however it is first reached;
            // later calls find it already there.
            STORAGE.mkdirs();
            return STORAGE;
        }

        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // For example, type "Download" gives STORAGE/Download, created on demand.
            File directory = new File(getExternalStorageDirectory(), type);
            directory.mkdirs();
            return directory;
        }
    }

    /** Taps the view, then runs the main looper as the system would after a tap. */
    public static void click(View view) {
        view.performClick();
        // Idling runs what the tap posted, such as screen starts or dialogs, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees under root, one a line; an empty field shows its hint in brackets. */
    public static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        // Views that are invisible or gone are skipped together with all their children.
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView) {
                TextView view = (TextView) root;
                // An empty field with hint "Search" prints "[Search]"; an empty field with no hint
                // prints an empty line.
                boolean hint = view.getText().length() == 0 && view.getHint() != null;
                texts.append(hint ? "[" + view.getHint() + "]" : view.getText()).append('\n');
            }
            // The type is checked on every pass, so a view that is not a group ends the loop at
            // once.
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Serves one page (a post, a video) at path on a free port of this machine; returns its URL. */
    public static String servePage(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            // Each request gets the same body in UTF-8, with its byte length as Content-Length, so
            // non-ASCII pages are sized correctly.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // Uses the port the server is actually bound to, which matters when pageServer asked for
        // port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public static HttpServer pageServer() throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default; the
        // server is started before it is returned, so contexts added later serve at once.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        return server;
    }
}
