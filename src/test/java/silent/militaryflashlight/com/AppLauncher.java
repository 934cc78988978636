/*
 * Runs the launcher once as a program rather than as a check. It makes sure the app-link server
 * answers, builds FirstSplashActivity and sends the connectivity broadcast. It then waits until
 * every laid-out tile has its icon, prints the tile names and draws the decor view into a PNG.
 */
package silent.militaryflashlight.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import silent.militaryflashlight.com.SplashExit.activities.FirstSplashActivity;

/**
 * Starts the app on Robolectric, its host here (run with -Dtest=AppLauncher; the normal test run
 * leaves it out): the stub app-link server, then the launcher with the connectivity broadcast that
 * Android sends. It prints the grid's tiles and saves the screen as target/first-splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        JobTestSupport.startServer(RuntimeEnvironment.getApplication());
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // Sent through the application, so each receiver registered for this action, the
        // activity's among them, gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        final RecyclerView grid = activity.findViewById(R.id.rvApplist);
        // Needs at least one tile, each with a drawable, and fails with timed out after about ten
        // seconds.
        JobTestSupport.waitFor(() -> grid.getChildCount() > 0 && iconsLoaded(grid));
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("tile " + (i + 1) + ": " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_app_name)).getText());
        }
        // lets the icons finish fading in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, whose size follows the screen set by the Config
        // qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        // Resolved against the directory the test runs in.
        File png = new File("target/first-splash.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static boolean iconsLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A null drawable means that tile's icon has not been set yet.
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.iv_app_icon)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
