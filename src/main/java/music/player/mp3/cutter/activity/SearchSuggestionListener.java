/*
 * Handles taps on search suggestions in MainActivity's SearchView.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnSuggestionListener;

import music.player.mp3.cutter.MusicUtils;

final class SearchSuggestionListener implements OnSuggestionListener {
    final MainActivity activity;
    final SearchView searchView;

    SearchSuggestionListener(MainActivity mainActivity, SearchView searchView) {
        this.activity = mainActivity;
        this.searchView = searchView;
    }

    public final boolean onSuggestionSelect(int position) {
        // Returning false leaves keyboard selection to SearchView's default handling.
        return false;
    }

    public final boolean onSuggestionClick(int i) {
        // The adapter item at the tapped index is a Cursor row, and its suggest_intent_data column
        // is passed to MusicUtils.handleSearchClick.
        Cursor c = (Cursor) this.searchView.getSuggestionsAdapter().getItem(i);
        MusicUtils.handleSearchClick(c.getString(c.getColumnIndex("suggest_intent_data")), this.activity);
        this.searchView.clearFocus();
        // True tells SearchView the click is handled, so it runs none of its own suggestion
        // behaviour.
        return true;
    }
}
