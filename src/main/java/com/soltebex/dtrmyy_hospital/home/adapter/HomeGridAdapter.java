/*
 * Supplies the home grid's cells, each showing an item's image, title and description from a list
 * held by reference. Cell views are reused through a ViewHolder stored in each view's tag.
 */
package com.soltebex.dtrmyy_hospital.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.home.model.HomeGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

	private Context context;
	private List<HomeGridView> items = new ArrayList<HomeGridView>();

	public HomeGridAdapter (Context context, List<HomeGridView> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount () {
		return items.size();
	}

	@Override
	public Object getItem (int position) {
		return items.get(position);
	}

	@Override
	public long getItemId (int position) {
		// The position doubles as the id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_adapter_content, null);
			holder = new ViewHolder(convertView);
		}
		// Works for both fresh and reused views, because the ViewHolder constructor stores itself
		// as the view's tag.
		holder = (ViewHolder) convertView.getTag();
		holder.icon.setImageResource(items.get(position).getImage());
		holder.title.setText(items.get(position).getText());
		holder.desc.setText(items.get(position).getDsc());
		return convertView;
	}

	static class ViewHolder {

		ImageView icon;
		TextView title;
		TextView desc;

		// Registers itself as the view's tag
		ViewHolder (View rootView) {
			icon = rootView.findViewById(R.id.iv_item_image);
			title = rootView.findViewById(R.id.tv_item_txt);
			desc = rootView.findViewById(R.id.tv_item_txt2);
			// Without this tag, getView's getTag would return null for every view.
			rootView.setTag(this);
		}

	}
}
