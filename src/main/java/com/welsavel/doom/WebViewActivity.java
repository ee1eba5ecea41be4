/*
 * Acts as a short-lived go-between that asks Android's gallery or camera for one image and saves
 * it to the file named by the Intent that launched it. onCreate sends a single request, and
 * onActivityResult writes whatever comes back. onActivityResult then finishes on every answer, so
 * each launch ends after one result.
 */
package com.welsavel.doom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class WebViewActivity extends Activity {

	/**
	 * Asks the gallery ("TakePhoto") or the camera ("TakeCamera") for an image and writes it to
	 * path/file_name, both given by OverrideUnityActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request only on a fresh start: after recreation, for example a rotation, the pending
		// request still answers the new instance, and a second launch would open a second picker.
		if (savedInstanceState == null) {
			// The constant comes first, so a missing "type" extra picks the gallery instead of
			// throwing.
			Intent intent = "TakeCamera".equals(getIntent().getStringExtra("type"))
					? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					: new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * A picked image is written byte for byte, the camera's Bitmap as a JPEG; a cancel writes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			File file = new File(getIntent().getStringExtra("path"), getIntent().getStringExtra("file_name"));
			try (OutputStream out = new FileOutputStream(file)) {
				// With no Uri the answer came from the camera, which hands back a small Bitmap in
				// the "data" extra.
				if (data.getData() == null) {
					((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else {
					try (InputStream in = getContentResolver().openInputStream(data.getData())) {
						byte[] buffer = new byte[8192];
						// Stops when read returns -1 at end of stream.
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
						}
					}
				}
			} catch (Exception e) {
				Log.e("WebViewActivity", "could not write " + file, e);
			}
		}
		finish();
	}
}
