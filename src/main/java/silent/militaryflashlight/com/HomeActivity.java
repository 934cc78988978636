/*
 * Toggles the torch of the camera listed first by the system. onCreate keeps the button, and each
 * onClick asks for the opposite of torchOn. The flag and the label change only when setTorchMode
 * returns without throwing.
 */
package silent.militaryflashlight.com;

import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/** The flashlight: one control turns the first camera's torch on and off. */
public class HomeActivity extends AppCompatActivity {
    private Button torchButton;
    /**
     * Starts false, so the first click asks for the torch on.
     */
    private boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        torchButton = (Button) findViewById(R.id.btn_torch);
    }

    public void onClick(View v) {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // With no camera the index 0 throws, and that lands in the catch like any other
            // failure from setTorchMode, leaving the state and the label as they were.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !torchOn);
            torchOn = !torchOn;
            torchButton.setText(torchOn ? "Torch On" : "Torch Off");
        } catch (Exception e) {
            Toast.makeText(this, "No flashlight on this device", Toast.LENGTH_SHORT).show();
        }
    }
}
