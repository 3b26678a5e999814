/*
 * Robolectric tests run the updater activity and the version checker against a local HTTP page.
 * Before each test, the checker's page URL system property points at a loopback port that was just
 * freed, so any fetch fails until serve() starts an HttpServer and points the property at it.
 * stop() clears the property and shuts that server down. Checker results arrive asynchronously, so
 * tests wait with await(), which polls while draining the main looper. check() runs the checker on
 * its own and returns what its listener reported.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import three.gbwhats.latestversion.free.data.UpdateError;
import three.gbwhats.latestversion.free.data.UpdateInfo;
import three.gbwhats.latestversion.free.data.UpdateListener;
import three.gbwhats.latestversion.free.data.VersionChecker;
import three.gbwhats.latestversion.free.ui.GBV_WhatsAppUpdaterActivity;

/** Version screen: installed version of the chat app and the latest one read from a local page. */
@RunWith(RobolectricTestRunner.class)
public class VersionScreenTest {
    /**
     * The Robolectric application; package manager, clipboard and string lookups all go through
     * it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until serve() runs. A second serve() overwrites it, so a test that serves twice stops
     * the first server itself.
     */
    private HttpServer server;

    @Before
    public void pointAtAClosedPort() throws IOException {
        // Port 0 lets the OS pick a free loopback port, and try-with-resources closes the socket
        // before any fetch, so connections to that port are normally refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            // The path matches the context that serve() registers, so starting a server only
            // changes the port.
            System.setProperty(VersionChecker.PAGE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/android/");
        }
    }

    @After
    public void stop() {
        // System properties are JVM-wide, so a URL left here would carry into the next test.
        System.clearProperty(VersionChecker.PAGE_URL_PROPERTY);
        // Null when the test never served a page.
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(String page) throws IOException {
        // Port 0 binds an ephemeral port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request under this path gets the same page with status 200.
        server.createContext("/android/", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count: "é" is one char but two
            // bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing completes the response, so the client's read ends.
            exchange.close();
        });
        server.start();
        // getAddress() gives the port actually bound, which is known only after create().
        System.setProperty(VersionChecker.PAGE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/android/");
    }

    private void installChatApp(String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        // Registered with the shadow package manager, so a lookup of this package name on the
        // context returns this versionName.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * At most 500 rounds of 20 ms, about ten seconds, before the final assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Under Robolectric, work posted to the main looper runs only when it is idled, so
            // without this the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(GBV_WhatsAppUpdaterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsInstalledAndLatestVersion() throws Exception {
        installChatApp("2.20.5");
        serve("<html><body><h1>Download</h1><p>Version 2.24.10.5</p></body></html>");
        GBV_WhatsAppUpdaterActivity activity = Robolectric.buildActivity(GBV_WhatsAppUpdaterActivity.class).setup().get();
        assertEquals("2.20.5", text(activity, R.id.whatsapp_installed_version));
        // Right after setup the check is still running, so the wheel shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_wheel).getVisibility());

        await(() -> activity.findViewById(R.id.whatsapp_latest_version).getVisibility() == View.VISIBLE);
        assertEquals("2.24.10.5", text(activity, R.id.whatsapp_latest_version));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_wheel).getVisibility());
    }

    @Test
    public void withoutTheAppOrAConnectionTheScreenSaysSoUntilALaterCheck() throws Exception {
        // The controller is kept so the same activity can be paused and resumed later; no package
        // is installed and the URL still points at the closed port.
        ActivityController<GBV_WhatsAppUpdaterActivity> controller = Robolectric.buildActivity(GBV_WhatsAppUpdaterActivity.class).setup();
        GBV_WhatsAppUpdaterActivity activity = controller.get();
        assertEquals(context.getString(R.string.whatsapp_not_installed), text(activity, R.id.whatsapp_installed_version));

        await(() -> activity.findViewById(R.id.whatsapp_latest_version).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.whatsapp_not_available), text(activity, R.id.whatsapp_latest_version));
        assertEquals(context.getString(R.string.update_not_connection), text(activity, R.id.connection_message));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_wheel).getVisibility());

        // back with a connection: the check on resume shows the version without the old message
        serve("<p>Version 2.24.10.5</p>");
        controller.pause().resume();
        // Waits on the text, not on visibility, because the view is already visible from the
        // failed check.
        await(() -> text(activity, R.id.whatsapp_latest_version).equals("2.24.10.5"));
        assertEquals("", text(activity, R.id.connection_message));
    }

    /** The toast window manager of MessageDialog (Android 7.1) adds the view it is given. */
    @Test
    public void toastWindowManagerAddsTheView() throws Exception {
        // Loaded by name and made accessible so the test can build it whatever its visibility from
        // this package.
        Class<?> toastContext = Class.forName("three.gbwhats.latestversion.free.data.ToastContext");
        Constructor<?> create = toastContext.getDeclaredConstructor(Context.class, Toast.class);
        create.setAccessible(true);
        Context wrapped = (Context) create.newInstance(context, Toast.makeText(context, "", Toast.LENGTH_SHORT));
        // The window manager is taken from the wrapper's application context, which is the path
        // under test.
        WindowManager windows = (WindowManager) wrapped.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        View view = new View(context);
        windows.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        // A parent exists only if addView really attached the view.
        assertNotNull(view.getParent());
        windows.removeView(view);
    }

    @Test
    public void downloadButtonCopiesTheLinkAndSaysToPasteIt() {
        GBV_WhatsAppUpdaterActivity activity = Robolectric.buildActivity(GBV_WhatsAppUpdaterActivity.class).setup().get();
        activity.findViewById(R.id.download_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip() gives null if nothing was copied, failing this line.
        assertEquals("http://www.whatsapp.com/android/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Open browser and paste this link to Install latest Version", ShadowToast.getTextOfLatestToast());
    }

    /** What the checker reports for one page and one installed version. */
    private List<Object> check(String installed) throws InterruptedException {
        // Holds either the latest version followed by the update flag, or a single UpdateError.
        List<Object> reported = new ArrayList<>();
        new VersionChecker(context, installed, new UpdateListener() {
            @Override
            public void onCheckStarted() {
            }

            @Override
            public void onUpdateResult(UpdateInfo updateInfo, boolean update) {
                reported.add(updateInfo.getLatestVersion());
                reported.add(update);
            }

            @Override
            public void onUpdateError(UpdateError updateError) {
                reported.add(updateError);
            }
        }).execute();
        // Returns once the first report lands; results are posted to the main looper, which
        // await() drains.
        await(() -> !reported.isEmpty());
        return reported;
    }

    @Test
    public void checkerComparesVersionsNumberByNumberAndReportsAPageWithoutOne() throws Exception {
        // "Android 4.1" comes before the version, and the expected result shows that this earlier
        // number is not the one taken.
        serve("<p>Requires Android 4.1</p><p>Version 2.24.10.5</p>");
        assertEquals(List.of("2.24.10.5", true), check("2.24.9.80"));
        assertEquals(List.of("2.24.10.5", false), check("2.24.10.5"));
        // 25 > 24 in the second part decides it, even though the installed version has fewer
        // parts.
        assertEquals(List.of("2.24.10.5", false), check("2.25.1"));
        // With no installed version, an update is reported.
        assertEquals(List.of("2.24.10.5", true), check(null));
        // Stopped here because the next serve() replaces the field, and stop() would shut only the
        // later server.
        server.stop(0);

        serve("<p>Download the latest release</p>");
        // A page with no version gives the error as the only entry.
        assertEquals(List.of(UpdateError.UPDATE_NOT_FOUND), check("2.24.9.80"));
    }
}
