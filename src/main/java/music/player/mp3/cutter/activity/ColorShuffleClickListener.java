package music.player.mp3.cutter.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.Random;

final class ColorShuffleClickListener
  implements View.OnClickListener
{

  @SuppressWarnings("static-access")
@Override
public final void onClick(View paramView)
  {
    this.image.startAnimation(this.animation);
    SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(this.drawer.getActivity());
    // nextInt throws IllegalArgumentException if this array is empty.
    int[] colorslist = this.drawer.getResources().getIntArray(2131558400);
    Random rand = new Random();
    int color = colorslist[rand.nextInt(colorslist.length)];
    // The same color is stored under two keys, each committed synchronously before setColors runs.
    sharepref.edit().putInt(this.drawer.getString(2131230924), color).commit();
    sharepref.edit().putInt(this.drawer.getString(2131230928), color).commit();
    // Only a MainActivity host gets an immediate setColors call; other hosts only have the
    // preferences updated.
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
