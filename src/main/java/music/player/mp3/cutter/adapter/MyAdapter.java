/*
 * String adapter for a spinner or list that inflates a new row on every call, for both the closed
 * view and the dropdown, without reusing convertView. Rows at or after moreStartIndex show a
 * "more" icon. That icon's view id is replaced by the row position before a MoreClickListener is
 * attached. Earlier rows keep the icon invisible so their text stays aligned.
 */
package music.player.mp3.cutter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import music.player.mp3.cutter.R;

final class MyAdapter extends ArrayAdapter<String>
{
	MyAdapterMoreClickListener listener;
	private LayoutInflater inflater;
	/**
	 * Static, so it is shared by all instances: each new adapter replaces it, and every instance's
	 * rows then read the latest list.
	 */
	private static ArrayList<String> items;
	private int moreStartIndex;
	
	protected MyAdapter(Context context, ArrayList<String> items, int moreStartIndex)
	{
		super(context, 0, items);
		this.inflater = LayoutInflater.from(context);
		MyAdapter.items = items;
		this.moreStartIndex = moreStartIndex;
	}
	
	private View createView(int position, ViewGroup parent)
	{
		final View convertView = inflater.inflate(R.layout.ui_adapter_more, parent, false);
		final TextView titleView = convertView.findViewById(R.id.text);
		final ImageView imgMore = convertView.findViewById(R.id.img_more);
		
		// Example: with moreStartIndex 3, rows 0 to 2 hide the icon and rows 3 and up show it.
		if(position >= moreStartIndex)
		{
			imgMore.setVisibility(View.VISIBLE);
			imgMore.setId(position);
			imgMore.setOnClickListener(new MoreClickListener(this));
		}
		else
		{
			imgMore.setVisibility(View.INVISIBLE);
		}
		
		titleView.setText(items.get(position));
		return convertView;
	}
	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return createView(position, parent);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		return createView(position, parent);
	}
	
	/**
	 * Implemented by the owner to react when a row's "more" icon is used.
	 */
	public interface MyAdapterMoreClickListener
	{
		void onItemLongClicked(View view);
	}
}
