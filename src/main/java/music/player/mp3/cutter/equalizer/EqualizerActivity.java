/*
 * Provides the screen for the equalizer and bass boost held by MediaPlaybackService. onCreate only
 * sets up views and theme colours and binds to the service. The real setup happens in
 * onServiceConnected, which restores the on/off state, the selected preset and the saved treble
 * and bass knob positions, then builds one vertical slider per band and feeds the chart. Preset
 * names live in one list, with the equalizer's built-in presets first at their own indices and the
 * user's saved presets after them. Saved presets are stored in the "eq_pref" preferences as a JSON
 * name list plus one Gson JSON entry per name, and the helper listener classes reach this shared
 * state through package-private fields.
 */
package music.player.mp3.cutter.equalizer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.activity.MediaPlaybackService;
import music.player.mp3.cutter.extras.CircularSeekBar;
import music.player.mp3.cutter.extras.VerticalSeekBar;
import music.player.mp3.cutter.extras.admobHelper;
import music.player.mp3.cutter.extras.colorUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class EqualizerActivity extends AppCompatActivity implements ServiceConnection {

	/**
	 * Holds the open preset list dialog. PresetDialogRunnable sets it so the item and delete
	 * listeners can close it.
	 */
	AlertDialog presetDialog = null;
	/**
	 * Span of the band levels in millibels (maximum minus minimum), set in buildBandSliders.
	 */
	float levelRange;
	private CircularSeekBar bassKnob;
	private LinearLayout bandsLayout;
	SharedPreferences prefs;
	private CircularSeekBar trebleKnob;
	/**
	 * When true, the last band is driven by the treble knob, so applyPreset leaves that band
	 * alone. onPause saves it under trebleKey.
	 */
	boolean trebleMode;
	/**
	 * Built-in preset names come first (indices 0 to presetCount - 1, the same indices usePreset
	 * takes), then saved custom names. The listeners rely on this order: a position below
	 * presetCount is a built-in index.
	 */
	ArrayList<String> presetNames;
	/**
	 * Chart points: a 0 at each end, with one 0-100 value per band between them.
	 */
	float[] chartData;
	private MusicUtils.ServiceToken serviceToken;
	private LinearLayout contentLayout;
	LineChartView chartView;
	private SwitchCompat eqSwitch;
	private SystemBarTintManager tintManager;
	private final String eqKey = "eqkey";
	private final String trebleKey = "knobTreble";
	boolean eqEnabled;
	short minLevel;
	short numBands;
	/**
	 * Number of built-in presets. It stays 0 until the service connects.
	 */
	int presetCount = 0;
	private AdView adView;

	/**
	 * Reads a JSON array of strings stored under key. It returns an empty list when nothing is
	 * stored, and if the JSON can't be parsed the error is printed and the list stays empty.
	 */
	ArrayList<String> loadStringList(String key) {
		String json = this.prefs.getString(key, null);
		ArrayList<String> list = new ArrayList<String>();
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					list.add(array.optString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Rebuilds the band sliders and the chart from eq's current levels, so it has to run again
	 * after any preset change. Each slider uses a 0-100 scale where a level maps to level /
	 * levelRange * 100 + 50, which puts 0 at 50. With a range of -1500 to 1500 (levelRange 3000),
	 * a level of 750 gives 25 + 50 = 75 and a level of -1500 gives 0.
	 */
	void buildBandSliders(Equalizer eq) {
		bandsLayout.removeAllViews();

		numBands = eq.getNumberOfBands();

		if (this.chartData != null) {
			this.chartData = null;
		}
		// Two extra slots pad the curve. Index 0 and index numBands + 1 stay 0, so 5 bands give 7
		// points and the closed chart path meets the baseline at both ends.
		this.chartData = new float[numBands + 2];
		chartData[0] = 0;

		minLevel = eq.getBandLevelRange()[0];
		levelRange = eq.getBandLevelRange()[1] - minLevel;

		for (short i = 0; i < numBands; i++) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			param.weight = 1;
			LinearLayout sliderLayout = new LinearLayout(this);
			sliderLayout.setOrientation(LinearLayout.VERTICAL);
			sliderLayout.setLayoutParams(param);

			VerticalSeekBar seekBar = new VerticalSeekBar(this);
			if (Build.VERSION.SDK_INT >= 21) {
				seekBar.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
			}
			seekBar.setThumb(getResources().getDrawable(R.drawable.knob));
			seekBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.custom_progress));
			seekBar.setLayoutParams(param);
			seekBar.setId(i);
			seekBar.setMax(100);
			seekBar.setProgress((int) (((float) eq.getBandLevel(i) / levelRange) * 100) + 50);
			chartData[i + 1] = ((int) (((float) eq.getBandLevel(i) / levelRange) * 100) + 50);
			// Each listener is bound to one band index of this eq.
			seekBar.setOnSeekBarChangeListener(new EqualizerSeekBarListener(
					this, eq, i));

			sliderLayout.addView(seekBar);
			bandsLayout.addView(sliderLayout);
		}
		chartData[numBands + 1] = 0.0f;
		chartView.setChartData(chartData);
	}

	/**
	 * Writes a preset's stored levels into eq band by band, and ignores a null eq. In trebleMode
	 * the last value is skipped so the treble setting on that band is kept. A null preset, which
	 * loadPreset returns for an unknown name, ends in a caught NullPointerException and sets no
	 * band.
	 */
	final void applyPreset(Equalizer eq, obj_preset p) {

		if (eq == null) {
			return;
		}

		try {
			short[] values = p.getValues();
			for (short i = 0; i < values.length; i++) {
				if (i == values.length - 1 && trebleMode) {
					continue;
				}

				eq.setBandLevel(i, values[i]);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saved presets are stored as Gson JSON of obj_preset, using their own name as the preferences
	 * key. An unknown name reads as an empty string, which Gson turns into null, so callers can
	 * get null back.
	 */
	final obj_preset loadPreset(String name) {
		Gson gson = new Gson();
		String json = prefs.getString(name, "");
		return gson.fromJson(json, obj_preset.class);
	}

	/**
	 * Turns the equalizer and the bass boost on or off together. Either effect is skipped if the
	 * service doesn't have it.
	 */
	static void setEqualizerEnabled(boolean enable) {

		if (MediaPlaybackService.getEqualizer() != null) {

			MediaPlaybackService.getEqualizer().setEnabled(enable);

		}
		if (MediaPlaybackService.getBassBoost() != null) {

			MediaPlaybackService.getBassBoost().setEnabled(enable);

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Loads the banner again after the change, and loadad's result replaces the stored adView.
		adView = admobHelper.loadad(this, adView);
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT < 9) {

			finish();

		}

		// All equalizer state, including saved presets, lives in this private preferences file.
		// The only exception is the theme colour, which is read from the default preferences
		// below.
		prefs = getSharedPreferences("eq_pref", MODE_PRIVATE);

		trebleMode = prefs.getBoolean(trebleKey, false);

		ActionBar  mActionBar = getSupportActionBar();
		LayoutInflater mInflater = LayoutInflater.from(this);

		View headerView = mInflater.inflate(
				R.layout.custom_ab_layout, null);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		try{
			mActionBar.setCustomView(headerView, layout);
			mActionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM
					| android.support.v7.app.ActionBar.DISPLAY_SHOW_HOME);
			mActionBar.setDisplayHomeAsUpEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		eqSwitch = (SwitchCompat) findViewById(R.id.eqSwitch);

		// Binding is asynchronous, so equalizer setup waits for onServiceConnected. The token is
		// kept so onDestroy can unbind.
		serviceToken = MusicUtils.bindToService(this, this);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.equalizer_activity);

		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		bandsLayout = (LinearLayout) findViewById(R.id.bandsLayout);
		chartView = (LineChartView) findViewById(R.id.chartView);
		trebleKnob = (CircularSeekBar) findViewById(R.id.trebleKnob);
		bassKnob = (CircularSeekBar) findViewById(R.id.bassKnob);

		if (Build.VERSION.SDK_INT >= 19) {

			try {
				Window w = getWindow();
				w.setFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setNavigationBarTintEnabled(true);

				SystemBarTintManager.SystemBarConfig config = tintManager
						.getConfig();

				// With a translucent status bar the content would draw under the system bars, so
				// it is padded by their insets.
				findViewById(android.R.id.content).setPadding(0,
						config.getPixelInsetTop(true),
						config.getPixelInsetRight(),
						config.getPixelInsetBottom());
			} catch (Exception e) {

				e.printStackTrace();

			}
		}

		// The user's theme colour (default theme_base) tints the action bar, content, chart and
		// knobs. The status bar tint is the colour passed through darken with 0.2.
		int mColor = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt(getString(R.string.pref_current_bg_color_key),
						getResources().getColor(R.color.theme_base));

		ColorDrawable colorDrawable = new ColorDrawable(mColor);

		try {
			getSupportActionBar().setBackgroundDrawable(colorDrawable);
			if (Build.VERSION.SDK_INT >= 21) {
				getSupportActionBar().setElevation(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (tintManager != null)
			tintManager.setTintColor(colorUtils.darken(mColor, 0.2));

		if (contentLayout != null)
			contentLayout.setBackgroundColor(mColor);

		if (chartView != null)
			chartView.setBackgroundColor(mColor);

		if (bassKnob != null) {

			bassKnob.setCircleProgressColor(mColor);
			bassKnob.setPointerColor(Color.WHITE);
			bassKnob.setPointerAlphaOnTouch(150);

			trebleKnob.setCircleProgressColor(mColor);
			trebleKnob.setPointerColor(Color.WHITE);
			trebleKnob.setPointerAlphaOnTouch(150);

		}
		adView = admobHelper.loadad(this, adView);
	}

	@Override
	protected void onDestroy() {
		// Unbinds with the token taken in onCreate.
		MusicUtils.unbindFromService(serviceToken);
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			// The action bar's up arrow closes the screen.
			case android.R.id.home:
				finish();
				return true;

			default: {
				return super.onOptionsItemSelected(item);
			}

		}
	}

	@Override
	protected void onPause() {
		// Saves the knob positions and trebleMode so onServiceConnected can restore them on the
		// next launch. commit writes synchronously, so the values are stored before the activity
		// may be killed.
		if (prefs != null && bassKnob != null) {
			prefs.edit().putInt("bass_pref", bassKnob.getProgress()).commit();
		}
		if (prefs != null && trebleKnob != null) {
			prefs.edit().putInt("treble_pref", trebleKnob.getProgress())
					.commit();
		}

		prefs.edit().putBoolean(trebleKey, trebleMode).commit();

		if (adView != null)
					adView.pause();


		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	/**
	 * Runs the main setup once the playback service is bound, and the order of steps matters. The
	 * equalizer is created if needed, the switch state is restored and the built-in names are
	 * collected. Then the saved selection is applied, and only after that are the saved names
	 * appended and the sliders built from the resulting levels. Any exception is printed and
	 * leaves the screen partly set up.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		try {

			// The service may not have created its equalizer yet, so initeq creates it. If it
			// still isn't there, the screen closes.
			if (MediaPlaybackService.getEqualizer() == null) {

				MediaPlaybackService.initeq();
			}

			if (MediaPlaybackService.getEqualizer() == null) {

				finish();
			}

			eqEnabled = (MediaPlaybackService.getEqualizer() != null)

					? MediaPlaybackService.getEqualizer().getEnabled()

					: false;

			// Only a stored "on" is applied here. A stored "off" leaves the service's current
			// state and the switch as they are.
			boolean enabled = prefs.getBoolean(eqKey, false);

			if (eqSwitch != null && enabled) {

				setEqualizerEnabled(enabled);
				eqSwitch.setChecked(enabled);
			}

			eqSwitch.setOnClickListener(new SwitchClickListener(this));

			presetNames = new ArrayList<String>();

			// Reading the presets throws if the effect is in a bad state. In that case the
			// service's equalizer is reset and the screen closes.
			try {
				presetCount = MediaPlaybackService.getEqualizer()
						.getNumberOfPresets();
			} catch (Exception e) {
				e.printStackTrace();

				MediaPlaybackService.resetEqualizer();

				finish();

				return;
			}
			for (short i = 0; i < presetCount; i++) {

				presetNames.add(MediaPlaybackService.getEqualizer()
						.getPresetName(i));

			}

			TextView presetText = (TextView) findViewById(R.id.presetName);

			ArrayList<String> savedPresets = loadStringList("preset_names");

			// The string "null" marks that no preset is selected. PresetDeleteClickListener writes
			// the same value after deleting the selected preset.
			String selected = prefs.getString("preset_selected", "null");

			presetText.setText(selected);

			// A saved selection is reapplied only while the equalizer is off, so an equalizer that
			// is already running keeps its levels. Built-in names are checked before the saved
			// names are appended to presetNames, so indexOf gives the built-in preset index. With
			// nothing selected, preset 0 is applied when there are at least two built-in presets.
			if (!selected.equals("null") && presetNames.contains(selected)

					&& !eqEnabled) {

				MediaPlaybackService.getEqualizer().usePreset(
						(short) presetNames.indexOf(selected));
			} else if (!selected.equals("null")
					&& savedPresets.contains(selected) && !eqEnabled) {

				obj_preset data = loadPreset(selected);

				applyPreset(MediaPlaybackService.getEqualizer(), data);
			} else if (!eqEnabled && presetCount > 1) {

				MediaPlaybackService.getEqualizer().usePreset((short) 0);

				presetText.setText(presetNames.get(0));
			}

			// Saved names go after the built-ins, so a position of presetCount or more marks a
			// custom preset.
			presetNames.addAll(savedPresets);

			// The sliders and chart are built from the levels just applied, so they show the
			// selected preset.
			buildBandSliders(MediaPlaybackService.getEqualizer());

			presetText.setOnClickListener(new PresetMenuClickListener(this,
					presetText));

			ImageView addPreset = (ImageView) findViewById(R.id.eq_add_preset);

			addPreset.setOnClickListener(new AddPresetClickListener(this));

			int treble = prefs.getInt("treble_pref", 0);

			// A stored 0 counts as nothing saved. The knob maps onto the last band, as its listener
			// does: minLevel + range * p / 100. With min -1500 and range 3000, p = 75 gives 750.
			if (treble > 0) {
				try {

					// Returning here also skips attaching the knob listeners below.
					if (MediaPlaybackService.getEqualizer() == null) {

						return;
					}

					// The level is written to the equalizer only in treble mode while the
					// equalizer is off. The knob position is restored either way.
					if (trebleMode && !eqEnabled) {

						int bandLevel = (int) (minLevel + levelRange
								* treble / 100);

						MediaPlaybackService.getEqualizer().setBandLevel(
								(short) (numBands - 1), (short) bandLevel);

					}

					trebleKnob.setProgress(treble);

				} catch (Exception e) {

					e.printStackTrace();

				} catch (Throwable e) {

					e.printStackTrace();
				}
			}

			trebleKnob.setOnSeekBarChangeListener(new EqualizerBandListener(
					this));

			// A stored 0 counts as nothing saved. The boost strength is ten times the knob
			// progress, so 50 gives 500.
			int bass = prefs.getInt("bass_pref", 0);

			if (bass > 0) {

				try {

					if (MediaPlaybackService.getBassBoost() == null) {

						return;
					}

					MediaPlaybackService.getBassBoost().setStrength(
							(short) (bass * 10));

					bassKnob.setProgress(bass);

				} catch (Exception e) {

					e.printStackTrace();

				} catch (Throwable e) {

					e.printStackTrace();

				}
			}

			bassKnob.setOnSeekBarChangeListener(new BassBoostListener(this));

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

		finish();

	}

	/**
	 * Holds a custom preset's name and band levels (one level per band, in band order) and is
	 * serialised with Gson. It is an inner class, so new instances need an activity, as in
	 * SavePresetClickListener.
	 */
	public class obj_preset {

		final String name;
		final short[] values;

		public obj_preset(String name, short[] values) {
			this.name = name;
			this.values = values;
		}

		public String getName() {
			return name;
		}

		public short[] getValues() {
			return values;
		}

	}

}
