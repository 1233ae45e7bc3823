/*
 * Shows a popup menu near an anchor view, with one inflated text row per string in items. Each
 * row's id is its index, and its click listener is a PopupItemClickListener built from this object
 * and the window. The caller's callback sits in popupClickListener.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import music.player.mp3.cutter.R;

public class animatedPopUp{
	
	private final View anchorView;
	private final Context context;
	private final String[] items;
	OnPopupClickListener popupClickListener;
	
	public interface OnPopupClickListener {
		void onPopUpClicked(View v, int position);
	}
	
	public animatedPopUp(Context context, View anchorView, String[] items) {
		this.anchorView = anchorView;
		this.items = items;
		this.context = context;
	}
	
	public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
		this.popupClickListener = onPopupClickListener;
	}
	
    public void showPopUp() {
    	if(items==null || items.length==0)
    		return;
    	
    	LayoutInflater layoutInflater = LayoutInflater.from(context);
    	View contentView = layoutInflater.inflate(R.layout.pop_up_menu, null);
    	PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	LinearLayout listLayout = (LinearLayout) contentView.findViewById(R.id.pop_up_layout);
    	int color = Color.parseColor("#222222");
    	for(int i=0; i<items.length; i++) {
    		//Inflate the menu item and attach the text and ID.
    		TextView item = (TextView) layoutInflater.inflate(R.layout.pop_item, null);
    		item.setText(items[i]);
    		// Ids run from 0 to items.length - 1, matching each row's index in items.
    		item.setId(i);
    		item.setTextColor(color);
    		item.setOnClickListener(new PopupItemClickListener(this, popupWindow));
    		listLayout.addView(item);
    	}
    	// A focusable window with a background drawable lets PopupWindow close on an outside touch
    	// or the back key.
    	popupWindow.setFocusable(true);
    	popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	// Top left of the anchor
    	int[] location = new int[2];
    	anchorView.getLocationOnScreen(location);
    	// Screen coordinates put the popup 20 px right of the anchor's left edge, at the anchor's
    	// bottom; an anchor at (100, 300) with height 48 puts it at (120, 348).
    	popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + 20, location[1] + anchorView.getHeight());
    }
}
