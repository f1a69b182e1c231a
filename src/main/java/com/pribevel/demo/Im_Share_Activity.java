package com.pribevel.demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows a saved image (its file path in the "uri" extra) and offers to share it or go home.
 */
public class Im_Share_Activity extends Activity {

	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_share);
		imagePath = getIntent().getStringExtra("uri");
		ImageView image = (ImageView) findViewById(R.id.share_image);
		// A transparent PNG is shown over a checkerboard so its clear parts can be seen.
		if (getIntent().getBooleanExtra("showTbg", false)) {
			image.setBackgroundResource(R.drawable.checkerboard);
		}
		try {
			FileInputStream in = new FileInputStream(imagePath);
			image.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
				startActivity(Intent.createChooser(share, getString(R.string.share_via)));
			}
		});
		findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Im_Share_Activity.this, Im_StartActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
