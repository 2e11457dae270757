/*
 * Presents the viewer's settings screen and keeps its toggles, sliders and radio groups in step
 * with one shared preferences file. onCreate inflates the layout and calls load, which looks up
 * each control, restores its saved value or a hard-coded default, and attaches this activity as
 * its listener. From then on, each listener callback writes the changed value through a single
 * shared editor and commits straight away. The two reset buttons put their controls back to the
 * same defaults load uses and store those values too.
 */
package net.alrorex.modelviewer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.ToggleButton;

/**
 * This class represents the Settings screen of the application, which allows
 * the user to change some settings in the application.
 */
public class Settings extends ModelViewerActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
							RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

	private RadioGroup horizontalGroup;
	private RadioGroup verticalGroup;
	private ToggleButton horizontalInversionToggleButton;
	private ToggleButton verticalInversionToggleButton;
	private ToggleButton wireframesToggleButton;
	private ToggleButton texturesToggleButton;
	private ToggleButton lightingToggleButton;
	private SeekBar redSeekBar;
	private SeekBar greenSeekBar;
	private SeekBar blueSeekBar;
	private SeekBar magnitudeSeekBar;
	private SeekBar typeSeekBar;
	private LinearLayout lightSettingsChildLayout;
	private ToggleButton lightEditModeToggleButton;
	private Button rotationResetButton;
	private Button lightResetButton;
	private SharedPreferences mPreferences;
	/**
	 * One editor is reused by every handler, and each handler ends with its own commit.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Initialising the shared preferences file.
		mPreferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		// The editor must exist before load runs, because restoring the toggles in load can
		// already fire onCheckedChanged, which writes through it.
		editor = mPreferences.edit();		
		
		// The layout must be inflated before load, which finds every control by its ID.
		setContentView(R.layout.settings);
		load();
		
	}

	/**
	 * Method that loads all the appropriate settings from the shared
	 * preferences file.
	 */
	private void load() {
		
		// We set the correct padding for the light settings part of the menu according to
		// the screen width, for aesthetic purposes.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// Wide screens get equal side padding that leaves a 400-pixel strip for the content. At a
		// width of 720, each side gets (720 - 400) / 2 = 160 pixels. At 400 or less, the layout
		// keeps its own padding and the field stays null.
		if (width > 400) {
			lightSettingsChildLayout = (LinearLayout) findViewById(R.id.settings_light_dialog_scroll_child_layout);
			lightSettingsChildLayout.setPadding((width - 400) / 2, 0, (width - 400) / 2, 0);
		}
		
		// Obtaining working references to all the elements in the layout.
		texturesToggleButton = (ToggleButton) findViewById(R.id.settings_toggle_textures);
		lightingToggleButton = (ToggleButton) findViewById(R.id.settings_toggle_lighting); 
		wireframesToggleButton = (ToggleButton) findViewById(R.id.settings_toggle_wireframes);
		// These listeners are attached before the saved states are restored. A restored value that
		// differs from the layout's initial state therefore fires onCheckedChanged, which writes
		// that same value back and commits.
		texturesToggleButton.setOnCheckedChangeListener(this);
		lightingToggleButton.setOnCheckedChangeListener(this);
		wireframesToggleButton.setOnCheckedChangeListener(this);

		texturesToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_TEXTURES, true));
		lightingToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_LIGHTING, true));
		wireframesToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_WIREFRAME, false));

		redSeekBar = (SeekBar)findViewById(R.id.settings_light_dialog_red_seekbar);
		greenSeekBar = (SeekBar)findViewById(R.id.settings_light_dialog_green_seekbar);
		blueSeekBar = (SeekBar)findViewById(R.id.settings_light_dialog_blue_seekbar);
		magnitudeSeekBar = (SeekBar)findViewById(R.id.settings_light_dialog_magnitude_seekbar);
		typeSeekBar = (SeekBar)findViewById(R.id.settings_light_dialog_type_seekbar);
		lightEditModeToggleButton = (ToggleButton)findViewById(R.id.settings_light_dialog_edit_mode_button);
		lightResetButton = (Button)findViewById(R.id.settings_light_reset_defaults);
		
		redSeekBar.setOnSeekBarChangeListener(this);
		greenSeekBar.setOnSeekBarChangeListener(this);
		blueSeekBar.setOnSeekBarChangeListener(this);
		magnitudeSeekBar.setOnSeekBarChangeListener(this);
		typeSeekBar.setOnSeekBarChangeListener(this);
		lightEditModeToggleButton.setOnCheckedChangeListener(this);
		lightResetButton.setOnClickListener(this);
		
		// The seek bars are given the class's own ID constants, which onStopTrackingTouch switches
		// on. After this they can no longer be found by their layout IDs.
		redSeekBar.setId(RED_SEEKBAR_ID);
		greenSeekBar.setId(GREEN_SEEKBAR_ID);
		blueSeekBar.setId(BLUE_SEEKBAR_ID);
		magnitudeSeekBar.setId(MAGNITUDE_SEEKBAR_ID);
		typeSeekBar.setId(TYPE_SEEKBAR_ID);
		
		// Defaults are 100 for each colour and 50 for magnitude and type, the same values the
		// light reset button restores. Restoring progress here writes nothing, since
		// onProgressChanged is empty and saving happens only when a drag ends.
		redSeekBar.setProgress(mPreferences.getInt(PREFERENCES_LIGHT_RED_VALUE, 100));
		greenSeekBar.setProgress(mPreferences.getInt(PREFERENCES_LIGHT_GREEN_VALUE, 100));
		blueSeekBar.setProgress(mPreferences.getInt(PREFERENCES_LIGHT_BLUE_VALUE, 100));
		magnitudeSeekBar.setProgress(mPreferences.getInt(PREFERENCES_LIGHT_MAGNITUDE_VALUE, 50));
		typeSeekBar.setProgress(mPreferences.getInt(PREFERENCES_LIGHT_TYPE_VALUE, 50));
		lightEditModeToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_LIGHT_EDIT_MODE, false));

		horizontalGroup = (RadioGroup) findViewById(R.id.settings_radio_group_horizontal); 
		verticalGroup = (RadioGroup) findViewById(R.id.settings_radio_group_vertical); 
		horizontalInversionToggleButton = (ToggleButton) findViewById(R.id.settings_toggle_inversion_horizontal);
		verticalInversionToggleButton = (ToggleButton) findViewById(R.id.settings_toggle_inversion_vertical);
		rotationResetButton = (Button)findViewById(R.id.settings_rotation_reset_defaults);
		
		// The following code block maps older saved radio button ids to the ones used in this screen.
		int horizontalSetting = mPreferences.getInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, R.id.settings_radio_horizontal_y);
		if (horizontalSetting == R.id.radio_horizontal_x) {
			horizontalSetting = R.id.settings_radio_horizontal_x;
		} else if (horizontalSetting == R.id.radio_horizontal_y) {
			horizontalSetting = R.id.settings_radio_horizontal_y;
		} else if (horizontalSetting == R.id.radio_horizontal_z) {
			horizontalSetting = R.id.settings_radio_horizontal_z;
		}
		// The vertical default is X; together with horizontal Y, this matches what the rotation
		// reset button sets.
		int verticalSetting = mPreferences.getInt(PREFERENCES_VERTICAL_ROTATION_AXIS, R.id.settings_radio_vertical_x);
		if (verticalSetting == R.id.radio_vertical_x) {
			verticalSetting = R.id.settings_radio_vertical_x;
		} else if (verticalSetting == R.id.radio_vertical_y) {
			verticalSetting = R.id.settings_radio_vertical_y;
		} else if (verticalSetting == R.id.radio_vertical_z) {
			verticalSetting = R.id.settings_radio_vertical_z;
		}
		horizontalGroup.check(horizontalSetting);
		verticalGroup.check(verticalSetting);
		horizontalInversionToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_HORIZONTAL_ROTATION_INVERSION, false));
		verticalInversionToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_VERTICAL_ROTATION_INVERSION, false));
		
		// Unlike the toggles above, these listeners are attached only after restoring, so
		// restoring the rotation settings does not write them back.
		horizontalGroup.setOnCheckedChangeListener(this);
		verticalGroup.setOnCheckedChangeListener(this);
		horizontalInversionToggleButton.setOnCheckedChangeListener(this);
		verticalInversionToggleButton.setOnCheckedChangeListener(this);
		rotationResetButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Nothing to be done here yet.
		
	}

	/**
	 * This method is called when the user stops dragging one of the sliders and saves the appropriate values to the shared
	 * preferences file.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		// Saving only when the finger lifts writes one value per drag rather than one per progress
		// step. An ID outside the five constants matches no case, so nothing is put before the
		// commit.
		switch (seekBar.getId()) {
		case RED_SEEKBAR_ID:
			editor.putInt(PREFERENCES_LIGHT_RED_VALUE, seekBar.getProgress());
			break;
		case GREEN_SEEKBAR_ID:
			editor.putInt(PREFERENCES_LIGHT_GREEN_VALUE, seekBar.getProgress());
			break;
		case BLUE_SEEKBAR_ID:
			editor.putInt(PREFERENCES_LIGHT_BLUE_VALUE, seekBar.getProgress());
			break;
		case MAGNITUDE_SEEKBAR_ID:
			editor.putInt(PREFERENCES_LIGHT_MAGNITUDE_VALUE, seekBar.getProgress());
			break;
		case TYPE_SEEKBAR_ID:
			editor.putInt(PREFERENCES_LIGHT_TYPE_VALUE, seekBar.getProgress());
			break;
		}
		editor.commit();
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Nothing to be done here yet.
		
	}

	/**
	 * Method that is called when one of the reset buttons in the menu is pressed.
	 */
	@Override
	public void onClick(View v) {
		
		if (v.getId() == LIGHT_EDIT_MODE_BUTTON_ID) {
			editor.putBoolean(PREFERENCES_LIGHT_EDIT_MODE, lightEditModeToggleButton.isChecked());
		}

		if (v.getId() == R.id.settings_light_reset_defaults) {
			
			// Setting progress does not trigger a save, because onProgressChanged is empty, so the
			// new values are put explicitly below. Unchecking the edit mode toggle, if it was
			// checked, fires onCheckedChanged, which commits on its own before the put that
			// follows.
			redSeekBar.setProgress(100);
			greenSeekBar.setProgress(100);
			blueSeekBar.setProgress(100);
			magnitudeSeekBar.setProgress(50);
			typeSeekBar.setProgress(50);
			lightEditModeToggleButton.setChecked(false);

			editor.putInt(PREFERENCES_LIGHT_RED_VALUE, redSeekBar.getProgress());
			editor.putInt(PREFERENCES_LIGHT_GREEN_VALUE, greenSeekBar.getProgress());
			editor.putInt(PREFERENCES_LIGHT_BLUE_VALUE, blueSeekBar.getProgress());
			editor.putInt(PREFERENCES_LIGHT_MAGNITUDE_VALUE, magnitudeSeekBar.getProgress());
			editor.putInt(PREFERENCES_LIGHT_TYPE_VALUE, typeSeekBar.getProgress());
			editor.putBoolean(PREFERENCES_LIGHT_EDIT_MODE, lightEditModeToggleButton.isChecked());
			
		}
		
		if (v.getId() == R.id.settings_rotation_reset_defaults) {
			
			// If the selection or toggle state actually changes, check and setChecked fire the
			// listeners attached in load, which commit the new values themselves. The explicit
			// puts below store the same values again, so the defaults are written even when
			// nothing changed.
			horizontalGroup.check(R.id.settings_radio_horizontal_y);
			verticalGroup.check(R.id.settings_radio_vertical_x);
			horizontalInversionToggleButton.setChecked(false);
			verticalInversionToggleButton.setChecked(false);

			editor.putInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, horizontalGroup.getCheckedRadioButtonId());
			editor.putInt(PREFERENCES_VERTICAL_ROTATION_AXIS, verticalGroup.getCheckedRadioButtonId());
			editor.putBoolean(PREFERENCES_HORIZONTAL_ROTATION_INVERSION, horizontalInversionToggleButton.isChecked());
			editor.putBoolean(PREFERENCES_VERTICAL_ROTATION_INVERSION, verticalInversionToggleButton.isChecked());
			
		}
		
		// One commit covers whichever branches ran; commit writes synchronously on the calling
		// thread.
		editor.commit();
		
	}

	/**
	 * This method gets called to save radio group settings to the shared preferences
	 * file.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each horizontal ID maps to the horizontal axis key and each vertical ID to the vertical
		// one. The stored value is the button's resource ID itself, which load reads back. A
		// cleared group reports -1, which matches no case, so nothing is stored.
		switch (checkedId) {
		case R.id.settings_radio_horizontal_x:
			editor.putInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, checkedId);
			break;
		case R.id.settings_radio_horizontal_y:
			editor.putInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, checkedId);
			break;
		case R.id.settings_radio_horizontal_z:
			editor.putInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, checkedId);
			break;
		case R.id.settings_radio_vertical_x:
			editor.putInt(PREFERENCES_VERTICAL_ROTATION_AXIS, checkedId);
			break;
		case R.id.settings_radio_vertical_y:
			editor.putInt(PREFERENCES_VERTICAL_ROTATION_AXIS, checkedId);
			break;
		case R.id.settings_radio_vertical_z:
			editor.putInt(PREFERENCES_VERTICAL_ROTATION_AXIS, checkedId);
			break;
		}
		editor.commit();


	}

	/**
	 * This method gets called to save check box settings to the shared preferences
	 * file.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The checks are independent and each ID names exactly one key, so one call stores at most
		// one value. An unlisted button stores nothing but still reaches the commit.
		if (buttonView.getId() == R.id.settings_toggle_textures) {
			editor.putBoolean(PREFERENCES_TEXTURES, isChecked);
		}
		
		if (buttonView.getId() == R.id.settings_toggle_lighting) {
			editor.putBoolean(PREFERENCES_LIGHTING, isChecked);
		}
		
		if (buttonView.getId() == R.id.settings_toggle_wireframes) {
			editor.putBoolean(PREFERENCES_WIREFRAME, isChecked);
		}
		
		if (buttonView.getId() == R.id.settings_light_dialog_edit_mode_button) {
			editor.putBoolean(PREFERENCES_LIGHT_EDIT_MODE, isChecked);
		}
		
		if (buttonView.getId() == R.id.settings_toggle_inversion_horizontal) {
			editor.putBoolean(PREFERENCES_HORIZONTAL_ROTATION_INVERSION, isChecked);
		}
		
		if (buttonView.getId() == R.id.settings_toggle_inversion_vertical) {
			editor.putBoolean(PREFERENCES_VERTICAL_ROTATION_INVERSION, isChecked);
		}
		
		editor.commit();


	}

	
}
