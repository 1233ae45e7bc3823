/*
 * On click, spins the icon, picks a random entry from the material_colors array and stores it as
 * both the primary and the secondary color preference, then asks a MainActivity host to reapply
 * its colors. commit writes synchronously, so both values are persisted before setColors is
 * called.
 */
package music.player.mp3.cutter.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.Random;

import music.player.mp3.cutter.R;

final class ColorShuffleClickListener
  implements View.OnClickListener
{

  @SuppressWarnings("static-access")
@Override
public final void onClick(View paramView)
  {
    this.image.startAnimation(this.animation);
    SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(this.drawer.getActivity());
    int[] colorslist = this.drawer.getResources().getIntArray(R.array.material_colors);
    Random rand = new Random();
    // nextInt(length) yields 0 to length minus 1, e.g. with 19 colors an index from 0 to 18; an
    // empty array makes nextInt throw.
    int color = colorslist[rand.nextInt(colorslist.length)];
    sharepref.edit().putInt(this.drawer.getString(R.string.key_primary_color), color).commit();
    sharepref.edit().putInt(this.drawer.getString(R.string.key_secondary_color), color).commit();
    if (this.drawer.getActivity() instanceof MainActivity)
      ((MainActivity)this.drawer.getActivity()).setColors();
  }

  ColorShuffleClickListener(FragmentDrawer drawer, ImageView image, RotateAnimation animation)
  {
    this.image = image;
    this.animation = animation;
    this.drawer = drawer;
  }
  final RotateAnimation animation;
  final FragmentDrawer drawer;
  final ImageView image;
}
