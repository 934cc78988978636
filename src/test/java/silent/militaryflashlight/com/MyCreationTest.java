/*
 * Checks MyCreationActivity's listing of the creations folder, the round trip from it through
 * ShayriActivity and back, and HomeActivity's torch control. The folder is the app-name folder
 * under external storage that ShayriActivity writes to. Files are made with exact sizes and
 * extensions, so the listing's filters show in what it keeps.
 */
package silent.militaryflashlight.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import silent.militaryflashlight.com.SplashExit.activities.MyCreationActivity;
import silent.militaryflashlight.com.status.ShayriActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest extends JobTestSupport {

    /**
     * Must match the folder ShayriActivity builds from app_name.
     */
    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Military Flashlight");
    }

    private File write(String name, int size) throws IOException {
        File file = new File(folder(), name);
        // Writes zeros of the given size, and the listing still accepts them, so it doesn't judge
        // files by content.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private MyCreationActivity launch() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    @Test
    public void listsLargeImagesNewestNameFirstWithTheNativeAd() throws IOException {
        folder().mkdirs();
        File older = write("1000.jpg", 2048);
        File newer = write("2000.png", 2048);
        // 512 bytes is too small to be kept, and a .txt file is not an image, so neither of these
        // two is listed.
        write("3000.jpg", 512);
        write("4000.txt", 2048);
        MyCreationActivity activity = launch();
        // 2000.png comes before 1000.jpg: the larger number first, with both jpg and png accepted.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), MyCreationActivity.imagePaths);
        assertEquals(View.GONE, activity.findViewById(R.id.noimage).getVisibility());
        LinearLayout ad = activity.findViewById(R.id.native_ad_container);
        // The ad container must show the ad titled Test Ad.
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createNewSavesTypedTextThatMyCreationThenLists() {
        MyCreationActivity empty = launch();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noimage).getVisibility());
        // With no images, create-new opens ShayriActivity and closes the list.
        empty.findViewById(R.id.txtcreatenew).performClick();
        Intent create = shadowOf(empty).getNextStartedActivity();
        assertEquals(ShayriActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(empty.isFinishing());

        // Started with the intent the list produced, as the system would start it.
        ShayriActivity shayri = Robolectric.buildActivity(ShayriActivity.class, create).setup().get();
        shayri.findViewById(R.id.btn_save).performClick();
        // Nothing was saved: the folder doesn't exist yet, so list returns null.
        assertEquals(null, folder().list());
        assertEquals("Please write something first", ShadowToast.getTextOfLatestToast());

        ((EditText) shayri.findViewById(R.id.et_shayri)).setText("Stand strong,\nshine bright");
        shayri.findViewById(R.id.btn_save).performClick();
        // The save went through, so the screen moved on.
        assertTrue(shayri.isFinishing());
        Intent list = shadowOf(shayri).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), list.getComponent().getClassName());
        // A new MyCreationActivity fills the static imagePaths again from the folder.
        Robolectric.buildActivity(MyCreationActivity.class, list).setup();
        assertEquals(1, MyCreationActivity.imagePaths.size());
        // Larger than 1 KB, so the listing keeps the saved image.
        assertTrue(new File(MyCreationActivity.imagePaths.get(0)).length() > 1024);
    }

    @Test
    public void homeControlTurnsTheTorchOnAndOff() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera id 0 becomes the only, and so the first, id that getCameraIdList returns.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Button torch = home.findViewById(R.id.btn_torch);
        torch.performClick();
        // The first click turns the torch on.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("Torch On", torch.getText().toString());
        torch.performClick();
        // The second click turns it off again.
        assertEquals(false, shadowOf(cameras).getTorchMode("0"));
        assertEquals("Torch Off", torch.getText().toString());
    }
}
