/*
 * Expands MainActivity's sliding panel on click, but only from the COLLAPSED state; a null panel
 * or any other state, such as EXPANDED, is left unchanged.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PanelExpandClickListener implements View.OnClickListener {
    final MainActivity activity;

    PanelExpandClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View v) {
        if (this.activity.slidingPanel != null && this.activity.slidingPanel.getPanelState() == PanelState.COLLAPSED) {
            this.activity.slidingPanel.setPanelState(PanelState.EXPANDED);
        }
    }
}
