package music.player.mp3.cutter.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import music.player.mp3.cutter.R;

final class PanelToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    PanelToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View nv) {
        // An expanded panel is collapsed. In any other state, or with no panel, the details view is
        // closed if it is visible.
        if (this.activity.slidingPanel == null || this.activity.slidingPanel.getPanelState() != PanelState.EXPANDED) {
            // Looked up once and cached on the activity for later clicks.
            if (this.activity.detailsView == null) {
                this.activity.detailsView = this.activity.findViewById(R.id.container_details);
            }
            if (this.activity.detailsView.getVisibility() == View.VISIBLE) {
                this.activity.setDetailsVisible(false);
                return;
            }
            return;
        }
        this.activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
    }
}
