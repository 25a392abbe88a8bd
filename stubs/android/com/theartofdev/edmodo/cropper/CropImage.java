// Replacement for the Android Image Cropper library (com.theartofdev.edmodo.cropper), which no
// registry here serves: CropImage.activity(uri).start(activity) opens CropImageActivity for request
// code 203; its result carries the cropped file's Uri, or the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
  public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
  public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
  static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
  static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
  static final String CROP_IMAGE_EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

  private CropImage() {}

  public static ActivityBuilder activity(Uri uri) {
    return new ActivityBuilder(uri);
  }

  /**
   * A null data Intent throws NullPointerException here, whereas the library's getActivityResult
   * returns null for it.
   */
  public static ActivityResult getActivityResult(Intent data) {
    return new ActivityResult(
        data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
        (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_RESULT_ERROR));
  }

  public static final class ActivityBuilder {
    private final Uri source;

    ActivityBuilder(Uri source) {
      this.source = source;
    }

    public void start(Activity activity) {
      Intent intent = new Intent(activity, CropImageActivity.class);
      intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
      activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
  }

  public static final class ActivityResult {
    private final Uri uri;
    private final Exception error;

    ActivityResult(Uri uri, Exception error) {
      this.uri = uri;
      this.error = error;
    }

    public Uri getUri() {
      return uri;
    }

    public Exception getError() {
      return error;
    }
  }
}
