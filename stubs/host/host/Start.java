/*
 * Starts the app in its host, Robolectric: the stub content server on this machine, then the
 * manifest's launcher activity inside the app's own application class. Once the server's reply is
 * in, it prints what the home screen shows. Run it with the start command in README.md.
 */
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;

public class Start {

    public static void main(String[] args) throws Exception {
        ContentServer server = ContentServer.start(18080, Paths.get("stubs/server/data"));
        Result result = JUnitCore.runClasses(Home.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Home {
        @Test
        public void start() throws Exception {
            Application application = RuntimeEnvironment.getApplication();
            Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            int gridId = home.getResources().getIdentifier("gvMoreapps", "id", home.getPackageName());
            ListAdapter grid = ((GridView) home.findViewById(gridId)).getAdapter();
            for (long end = System.currentTimeMillis() + 10000; grid.getCount() == 0 && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            System.out.println("Application: " + application.getClass().getName());
            System.out.println("Home screen: " + home.getClass().getName());
            for (String card : new String[]{"cv_video", "cv_photo", "cv_rate", "cv_share", "cv_moreapp", "cv_upload"}) {
                View view = home.findViewById(home.getResources().getIdentifier(card, "id", home.getPackageName()));
                System.out.println("  card " + card + ": " + ((TextView) ((ViewGroup) view).getChildAt(0)).getText());
            }
            System.out.println("More apps grid (" + grid.getCount() + "):");
            int nameId = home.getResources().getIdentifier("txt_fontname", "id", home.getPackageName());
            for (int i = 0; i < grid.getCount(); i++) {
                System.out.println("  " + ((TextView) grid.getView(i, null, null).findViewById(nameId)).getText());
            }
            System.out.println("Offer dialog shown: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        }
    }
}
