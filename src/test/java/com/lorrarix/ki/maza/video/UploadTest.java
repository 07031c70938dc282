/*
 * Drives the upload screen under Robolectric against the test content server: before each test the
 * home flow is started, the upload activity is built and its title and URL fields are looked up.
 * The server's list of received uploads is counted before a click, so a new entry, or the lack of
 * one, can be checked at that index. Replies arrive asynchronously, so the tests poll with waitFor
 * until the expected toast text appears.
 */
package com.lorrarix.ki.maza.video;

import static com.lorrarix.ki.maza.video.AppTestSupport.server;
import static com.lorrarix.ki.maza.video.AppTestSupport.startHome;
import static com.lorrarix.ki.maza.video.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private UploadVIdeoActivity upload;
    private EditText title;
    private EditText url;

    @Before
    public void openUpload() throws Exception {
        startHome();
        upload = Robolectric.buildActivity(UploadVIdeoActivity.class).setup().get();
        title = upload.findViewById(R.id.et_title);
        url = upload.findViewById(R.id.et_url);
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() throws Exception {
        // Counting first keeps the check independent of uploads that earlier tests left on the
        // statically shared server.
        int before = server.uploads().size();
        upload.findViewById(R.id.btn_uploadvideo).performClick();
        assertNotNull(title.getError());
        // Only the first empty field is marked: with both fields empty, the URL has no error yet.
        assertNull(url.getError());
        title.setText("My video");
        upload.findViewById(R.id.btn_uploadvideo).performClick();
        assertNotNull(url.getError());
        assertEquals(before, server.uploads().size());
    }

    @Test
    public void filledFormReachesTheServerAndOpensTheHomeScreen() throws Exception {
        Settings.Secure.putString(upload.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Rebuilt after ANDROID_ID is set so that the activity instance under test is created with
        // device-1 in place.
        upload = Robolectric.buildActivity(UploadVIdeoActivity.class).setup().get();
        title = upload.findViewById(R.id.et_title);
        url = upload.findViewById(R.id.et_url);
        title.setText("My video");
        // Query characters and a space check that the URL reaches the server exactly as typed.
        url.setText("https://youtu.be/aB3dE5gH7jK?t=1&x=a b");
        int before = server.uploads().size();
        upload.findViewById(R.id.btn_uploadvideo).performClick();
        waitFor(() -> "Successfully Uploaded Video".equals(ShadowToast.getTextOfLatestToast()));
        // The upload added by this click sits at index before in the server's list.
        Map<String, String> stored = server.uploads().get(before);
        assertEquals("device-1", stored.get("deviceid"));
        assertEquals("My video", stored.get("title"));
        assertEquals("https://youtu.be/aB3dE5gH7jK?t=1&x=a b", stored.get("url"));
        assertEquals("", title.getText().toString());
        assertEquals("", url.getText().toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherReplyShowsSomethingWentWrong() throws Exception {
        // With no device id the server answers {"response":"failed"}.
        title.setText("My video");
        url.setText("https://youtu.be/aB3dE5gH7jK");
        upload.findViewById(R.id.btn_uploadvideo).performClick();
        waitFor(() -> "Something Went Wrong...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
