/*
 * Binds a list of AppItem entries to grid cells. Each cell shows the app's name and image, and
 * tapping it opens that app's store page. getView inflates a fresh cell on each call, fills it
 * from appItems at the given position and attaches the click listener.
 */
package com.selvitor.bhojpuri.account3.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvitor.bhojpuri.account3.R;
import com.selvitor.bhojpuri.account3.model.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter{

	LayoutInflater inflater;
	/**
	 * Held by reference, so items the caller adds to its list appear once the adapter is notified.
	 */
	ArrayList<AppItem> appItems;
	Context context;

	public AppListAdapter(Context context, ArrayList<AppItem> appItems) {
		this.context = context;
		this.appItems = appItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return appItems.size();
	}

	@Override
	public Object getItem(int position) {
		return appItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new cell, and passing null as the
		// parent leaves the cell's root layout params unapplied.
		View rowview = inflater.inflate(R.layout.all_apps_items, null);

		TextView txtName = rowview.findViewById(R.id.txt_app_name);

		ImageView img = rowview.findViewById(R.id.img_app);

		LinearLayout lay_main = rowview.findViewById(R.id.lay_main);

		txtName.setText(appItems.get(position).getName());
		// Glide downloads the icon off the UI thread. A malformed or unreachable image URL leaves
		// the icon empty, while the name and click handler are still set.
		Glide.with(context).load(appItems.get(position).getImage()).into(img);

		lay_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener captures this call's position, so each cell opens the package of
				// the item it was built for.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ appItems.get(position).getPackageName()));
				context.startActivity(intent);
			}
		});

		return rowview;
	}
}
