/*
 * Binds an array of entry names from a folder browser to rows that take one of three looks. The
 * "..." entry becomes an up row with sticky and home icons. Names that
 * Fragment_lib_folder_list.checkFileExtension rejects are shown as folders, and all other names as
 * files with a thumbnail. refresh swaps the whole array and redraws every row. The menu icon on a
 * row forwards to a long click on that row, and the sticky and home icons get listeners built
 * around this adapter.
 */
package music.player.mp3.cutter.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.activity.Fragment_lib_folder_list;

public class Adapter_dir extends RecyclerView.Adapter<Adapter_dir.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero instead of failing.
     */
    private String[] items;
    /**
     * Callbacks of the owning screen for the sticky and home icons, set through setListener.
     */
    stickyListener listener;

    public void setListener(stickyListener listener) {
        this.listener = listener;
    }

    public Adapter_dir(String[] listItem) {
        this.items = listItem;
    }

    public void refresh(String[] listItem) {
        this.items = listItem;
        notifyDataSetChanged();
    }

    /**
     * Background color for both the folder icon and the thumbnail in every row.
     */
    private int folderColor = Color.parseColor("#ffd387");

    /**
     * No redraw is requested here, so only rows bound after this call use the new color.
     */
    public void setFolderColor(int folderColor) {
        if (this.folderColor != folderColor)
            this.folderColor = folderColor;
    }

    @Override
    public int getItemCount() {
        int entityCount = 0;
        // A null array throws inside the try and the count stays 0.
        try {
            entityCount = items.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entityCount;
    }

    /**
     * Image shown on the sticky icon of the up row; it can be changed with setStickyIcon.
     */
    int stickyIcon = R.drawable.ic_my_location_black_24dp;

    public void setStickyIcon(int stickyIcon) {
        this.stickyIcon = stickyIcon;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text1.setText(items[position]);

        try {
            // colorize
            holder.folder.setBackgroundColor(folderColor);
            holder.img_thumb.setBackgroundColor(folderColor);
            // Example: for "..." the menu icon is hidden, the folder icon shows an up arrow,
            // sticky and home are visible and the thumbnail is removed.
            if (items[position].equals("...")) {
                holder.img_menu.setVisibility(View.INVISIBLE);

                holder.folder.setVisibility(View.VISIBLE);
                holder.img_sticky.setVisibility(View.VISIBLE);
                holder.img_home.setVisibility(View.VISIBLE);
                holder.img_sticky.setImageResource(stickyIcon);
                holder.folder.setImageResource(R.drawable.ic_arrow_up);
                // GONE removes the thumbnail from the layout, while INVISIBLE on the icons of
                // other rows keeps their space so the text lines up.
                holder.img_thumb.setVisibility(View.GONE);

            } else if (!Fragment_lib_folder_list.checkFileExtension(items[position])) {

                holder.img_thumb.setVisibility(View.GONE);
                holder.folder.setVisibility(View.VISIBLE);
                holder.folder.setImageResource(R.drawable.ic_folder_black_24dp);
                holder.img_sticky.setVisibility(View.INVISIBLE);
                holder.img_home.setVisibility(View.INVISIBLE);
                holder.img_menu.setVisibility(View.VISIBLE);


            } else {
                holder.img_thumb.setVisibility(View.VISIBLE);
                holder.folder.setVisibility(View.GONE);
                holder.img_sticky.setVisibility(View.INVISIBLE);
                holder.img_home.setVisibility(View.INVISIBLE);
                holder.img_menu.setVisibility(View.VISIBLE);


            }
            // Holders are reused for other positions, so the listeners are set again on every
            // bind.
            holder.img_menu.setOnClickListener(new ItemLongClickListener(this, holder));

            holder.img_sticky.setOnClickListener(new StickyClickListener(this));
            holder.img_home.setOnClickListener(new HomeClickListener(this));
            holder.text1.setText(items[position]);
        }catch (Exception e){
            
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With no parent given, the root layout parameters in item_folder are not applied and
        // RecyclerView supplies its defaults.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder, null);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text1;
        public final ImageView folder, img_thumb, img_menu, img_home, img_sticky;


        public ViewHolder(View convertView) {
            super(convertView);
            this.text1 = convertView.findViewById(R.id.txt_nameMainAppExt);
            this.img_menu = convertView.findViewById(R.id.img_menu);
            this.folder = convertView.findViewById(R.id.img_folder);
            this.img_sticky = convertView.findViewById(R.id.img_sticky);
            this.img_home = convertView.findViewById(R.id.img_home);
            this.img_thumb = convertView.findViewById(R.id.img_thumb);
        }


    }

    /**
     * Implemented by the owner to handle taps on the up row's sticky and home icons.
     */
    public interface stickyListener {
        void stickyClicked(View view);

        void homeClicked(View view);

    }

}
