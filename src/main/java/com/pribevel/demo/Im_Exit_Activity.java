package com.pribevel.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.AppGridAdapter;
import unnamed.AppItem;

/**
 * Asks before leaving, over the saved "more apps" list.
 */
public class Im_Exit_Activity extends Activity {

	private ArrayList<AppItem> moreApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_exit);
		GridView grid = (GridView) findViewById(R.id.grid_more_apps);
		moreApps = Im_StartActivity.loadAppList(this, Im_StartActivity.appGridBackKey);
		// nothing is saved before the first list has been loaded
		if (moreApps != null) {
			grid.setAdapter(new AppGridAdapter(this, moreApps));
		}
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApps.get(position).getLink())));
			}
		});
		findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// closes the start screen below this one as well
				finishAffinity();
			}
		});
		findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
