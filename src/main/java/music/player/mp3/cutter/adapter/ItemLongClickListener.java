/*
 * Turns a tap on a row's menu icon into a long click on the whole row, so the row's long-click
 * handling serves both gestures.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class ItemLongClickListener implements View.OnClickListener
{
	final Adapter_dir.ViewHolder holder;
	final Adapter_dir outerAdapter;
	ItemLongClickListener(Adapter_dir outerAdapter, final Adapter_dir.ViewHolder holder)
	{
		this.outerAdapter = outerAdapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(final View v)
	{
		holder.itemView.performLongClick();
	}
}
