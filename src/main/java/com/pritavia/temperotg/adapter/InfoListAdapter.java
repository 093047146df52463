/*
 * Turns a list of maps into rows with an icon and a centred name, reusing rows through
 * InfoViewHolder. Each map supplies "name" as the text and "ico" as either the marker "add", which
 * shows the built-in plus image, or a file path that is decoded into the icon.
 */
package com.pritavia.temperotg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.activity.UserActivity;

import java.util.List;
import java.util.Map;

public final class InfoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context ;
	private List items ;
	
	public InfoListAdapter(Context context, List items) {
		this.context = context ;
		this.items = items ;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final int getCount() { return items.size(); }

	@Override
	public final Object getItem(int position) {	return position; }

	@Override
	public final long getItemId(int position) { return position; }

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder = null ;
		// The switch button's visibility is set only when a row is inflated, which is enough
		// because an adapter's context never changes.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.userlistitem, null);

			holder = new InfoViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.itemIco);
			holder.name = (TextView) convertView.findViewById(R.id.itemName);
			// only UserActivity's rows have the switch button (its onClick "changeUser" is UserActivity's)
			convertView.findViewById(R.id.changeUser).setVisibility(context instanceof UserActivity ? View.VISIBLE : View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHolder) convertView.getTag();
		}
		if("add".equals(((Map)items.get(position)).get("ico"))){
			holder.icon.setImageResource(R.drawable.jia);
		}else{
			// Decodes the file again on every bind; a path that can't be decoded, such as a
			// missing file, falls back to the zwtp drawable.
			Bitmap bm=BitmapFactory.decodeFile((String)((Map)items.get(position)).get("ico"));
			if(bm==null){
				holder.icon.setImageResource(R.drawable.zwtp);
			}else{
				holder.icon.setImageBitmap(bm);
			}
			
		}
		holder.icon.setAdjustViewBounds(true);
		// The "name" value must be a CharSequence or the cast throws.
		holder.name.setText((CharSequence)((Map)items.get(position)).get("name")) ;
		holder.name.setGravity(Gravity.CENTER);
		return convertView;
	}

}
