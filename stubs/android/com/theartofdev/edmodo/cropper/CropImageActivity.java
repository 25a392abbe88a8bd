// Part of the cropper replacement (see CropImage.java): shows the picked image with a Crop button,
// crops it to the largest centred square, writes that as a JPEG file and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
  private Uri source;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    ImageView image = new ImageView(this);
    image.setImageURI(source);
    layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    Button crop = new Button(this);
    crop.setText("Crop");
    crop.setOnClickListener(v -> crop());
    layout.addView(crop);
    setContentView(layout);
  }

  void crop() {
    Intent result = new Intent();
    try (InputStream in = getContentResolver().openInputStream(source)) {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      if (bitmap == null) {
        throw new IllegalArgumentException("Not an image: " + source);
      }
      // The crop is always the largest centred square, picked without the user: a 4000×3000 photo
      // gives side 3000 taken from x 500, y 0. The library's CropImageActivity instead shows a
      // crop window the user can move and resize.
      int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
      Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
      File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
      try (OutputStream stream = new FileOutputStream(out)) {
        square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
      }
      result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(out));
      setResult(RESULT_OK, result);
    } catch (Exception e) {
      result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, e);
      setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
    }
    finish();
  }
}
