/*
 * Exercises the API helper's two request methods against a local MockWebServer that is started
 * before and shut down after each test, so every test sees a fresh server with an empty request
 * queue. Queued responses are handed out in order, one per request. assertPostedPackageName then
 * dequeues the recorded request and checks that it was a multipart POST carrying the package name.
 * The second test marks every network as disconnected through Robolectric shadows and expects no
 * request to reach the server.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class APITest {

    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private String url;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Any path would do here, because the helpers are handed this full URL rather than
        // building it themselves.
        url = server.url("/api/AppGridData.php").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void assertPostedPackageName(String packageName) throws InterruptedException {
        // takeRequest blocks until a request has been recorded, so call this only after a helper
        // call that is expected to reach the server; requests come out in the order they arrived.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String form = request.getBody().readUtf8();
        // This only checks that the field name and the value both appear somewhere in the body,
        // not that they sit in the same part.
        assertTrue(form.contains("name=\"packageName\"") && form.contains(packageName));
    }

    @Test
    public void callsPostThePackageNameAndReturnTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setBody("second"));
        // The third response is a 500, and the last assertion expects startSynchronousGetRequest
        // to return null for it rather than the body "broken".
        server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));

        assertEquals("first", API.callAPI(context, url, "com.example.one"));
        assertPostedPackageName("com.example.one");
        // startSynchronousGetRequest is expected to send the same multipart POST as callAPI.
        assertEquals("second", API.startSynchronousGetRequest(context, url, "com.example.two"));
        assertPostedPackageName("com.example.two");
        assertNull(API.startSynchronousGetRequest(context, url, "com.example.two"));
    }

    @Test
    public void offlineNothingReachesTheServer() {
        // Every network that Robolectric's ConnectivityManager reports is set to DISCONNECTED, so
        // the helpers see the device as offline.
        for (NetworkInfo network : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // The queued response should never be taken: a request count of 0 at the end shows that
        // neither call reached the server.
        server.enqueue(new MockResponse().setBody("never"));

        assertNull(API.startSynchronousGetRequest(context, url, "com.example.one"));
        // callAPI's return value is not checked here; the test only checks that nothing is sent.
        API.callAPI(context, url, "com.example.one");
        assertEquals(0, server.getRequestCount());
    }
}
