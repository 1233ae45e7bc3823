/*
 * Supplies one album-art page for each entry in the playback service's queue to the player's
 * ViewPager. The page count is read once from the service when the adapter is built. Each page is
 * inflated on demand, maps its position to a song id and then to an album id, and loads the cover
 * through the shared image loader. The page object is the inflated view itself, which is how
 * isViewFromObject matches them.
 */
package music.player.mp3.cutter.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

final class AlbumArtPagerAdapter extends PagerAdapter {

    private Context    context;
    /**
     * Queue size captured at construction; it stays 0 if the service call throws, including when
     * the service reference is null.
     */
    int              count;

    public AlbumArtPagerAdapter(Fragment_player paramFragment_player, Context paramContext)
    {
        this.fragment = paramFragment_player;
        this.count = 0;
        this.context = paramContext;
        try
        {
            this.count = MainActivity.sService.getQueueSize();
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int position, Object obj) {
        ((ViewPager) viewgroup).removeView((View)obj);
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getItemPosition(Object object)
    {
        int n;
        // with a single page, force the pager to recreate it
        if (count > 1)
            n = super.getItemPosition(object);
        else
            n = POSITION_NONE;
        return n;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int position) {
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.fragm_player_vpager_item, null);
        ImageView imgThumb = (ImageView) view.findViewById(R.id.cover_pic);
        long albumId;
        try {
            long songId;
            if (MainActivity.sService != null)
                songId = MainActivity.sService.getSongIdByPos(position);
            else
                songId = -1L;
            // A null service gives song id -1, which is still passed to the album lookup; any
            // exception during the lookup leaves the album id at -1.
            albumId = MusicUtils.getAlbumIdFromSongid(fragment.getActivity(), songId);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            albumId = -1L;
        }
        // Album id -1 means no cover is requested, so the image view keeps whatever the layout
        // gives it.
        if (albumId != -1L)
            ImageLoader.getInstance().displayImage((new StringBuilder()).append("content://media/external/audio/albumart/").append(albumId).toString(), imgThumb);
        ((ViewPager) viewgroup).addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // INSTANCE FIELDS
    final Fragment_player fragment;
}
