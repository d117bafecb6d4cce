/*
 * Stand-in for dmcbig MediaPicker's TakePhotoActivity (not on Maven Central): asks the system camera
 * for a photo (MediaStore.ACTION_IMAGE_CAPTURE), stores the picture it returns as a JPEG in the app's
 * cache and returns it like the picker: result code 19901026, ArrayList<Media> "select_result".
 * Cancelled or no camera: RESULT_CANCELED.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TakePhotoActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(file.getAbsolutePath(), file.getName(), file.length()));
        Intent result = new Intent();
        result.putParcelableArrayListExtra("select_result", picked);
        setResult(PickerActivity.RESULT_CODE, result);
        finish();
    }
}
