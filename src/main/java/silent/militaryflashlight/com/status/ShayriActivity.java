/*
 * Turns the typed text into a 720 by 720 JPEG. onClick rejects blank input and draws each line in
 * white on a solid fill. It writes the image into a folder named after app_name under external
 * storage, then opens MyCreationActivity and closes itself. A failed write shows a toast and keeps
 * the screen open.
 */
package silent.militaryflashlight.com.status;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import silent.militaryflashlight.com.R;
import silent.militaryflashlight.com.SplashExit.activities.MyCreationActivity;

/**
 * Makes a creation: the typed text drawn onto an image, saved into the folder that
 * MyCreationActivity lists.
 */
public class ShayriActivity extends AppCompatActivity {
    private EditText shayriText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayri);
        shayriText = (EditText) findViewById(R.id.et_shayri);
    }

    public void onClick(View v) {
        // Trimmed first, so text of only spaces or newlines counts as empty.
        String text = shayriText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "Please write something first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The size is fixed whatever the text length, so text past the edges is clipped, not
        // wrapped.
        Bitmap bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(56, 77, 40));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Baselines start 80 px down and step 56 px, so the third line sits at 80 + 2 * 56 =
            // 192, and twelve lines fit before y passes 720.
            canvas.drawText(lines[i], 40, 80 + i * 56, paint);
        }
        // The tests read this same folder as Military Flashlight under external storage.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/");
        // The result is ignored: if the folder can't be made, opening the stream throws and the
        // catch reports it.
        folder.mkdirs();
        // The time in milliseconds sorts a newer creation first in My Creation.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful write, so the file exists when the list opens.
        startActivity(new Intent(this, MyCreationActivity.class));
        finish();
    }
}
