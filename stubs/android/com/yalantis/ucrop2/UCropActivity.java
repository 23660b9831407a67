// Stand-in for uCrop's fork's crop screen (not served): shows the image; "Crop" writes its centre half to the
// destination and reports the destination to ImagePicker with code 1.
package com.yalantis.ucrop2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yalantis.ucrop2.util.ImagePicker;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> {
            try {
                crop(bitmap, source, destination);
                ImagePicker.getInstance().notifyObservable(1, destination);
            } catch (IOException e) {
                android.util.Log.e("UCropActivity", "crop failed", e);
            }
            finish();
        });
        root.addView(crop);
        setContentView(root);
    }

    private static void crop(Bitmap bitmap, Uri source, Uri destination) throws IOException {
        if (bitmap == null) {
            throw new IOException("Cannot read " + source);
        }
        // Always the centre half, with no user choice: an 800×600 image gives 400×300 taken from
        // (200, 150).
        int width = bitmap.getWidth() / 2;
        int height = bitmap.getHeight() / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, width / 2, height / 2, width, height);
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
