/*
 * Adapts VideoItem entries for the video ListView, each row showing a center-cropped thumbnail and
 * a title. AllVideoListActivity creates it over its shared list and calls notifyDataSetChanged
 * after appending. getView inflates a new main_list_items row on each call instead of reusing
 * convertView.
 */
package com.selvitor.bhojpuri.account3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvitor.bhojpuri.account3.R;
import com.selvitor.bhojpuri.account3.model.VideoItem;

import java.util.ArrayList;

public class VideoRowAdapter extends BaseAdapter{

	LayoutInflater inflater;
	/**
	 * The same list instance that the activity appends to, so getCount reflects appended items
	 * once the activity notifies.
	 */
	ArrayList<VideoItem> videoItems;
	Context context;

	public VideoRowAdapter(Context context,ArrayList<VideoItem> videoItems) {
		this.context = context;
		this.videoItems = videoItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return videoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return videoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift if items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflated with a null parent, so the row's root layout params are not applied against the
		// list, and no view is reused.
		View rowview = inflater.inflate(R.layout.main_list_items, null);

		ImageView img_profile = rowview
				.findViewById(R.id.img_profile);
		TextView txt_title = rowview.findViewById(R.id.txt_title);

		// The thumbnail URL goes through Glide into img_profile. The title is set separately, so it
		// does not depend on this call.
		Glide.with(context).load(videoItems.get(position).getThumbnail()).centerCrop().into(img_profile);

		txt_title.setText(videoItems.get(position).getTitle());

		return rowview;
	}

}
