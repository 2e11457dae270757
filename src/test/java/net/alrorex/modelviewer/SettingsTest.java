/*
 * Builds the Settings activity in Robolectric, works its toggles, bars, radio buttons and reset
 * buttons, and checks what lands in the shared preferences under literal key names. It also checks
 * that an axis saved under a rotation dialog's radio id shows on Settings' own matching button.
 */
package net.alrorex.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Read by the literal file name and keys, so renaming what Settings writes makes these checks
	 * fail.
	 */
	private SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0);

	@Test
	public void controlsAndResetsSaveToThePreferencesFile() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.settings_toggle_wireframes).performClick();
		assertTrue(preferences.getBoolean("Wireframe", false));

		// Settings gives the bars the ids RED_SEEKBAR_ID to TYPE_SEEKBAR_ID.
		SeekBar type = (SeekBar) settings.findViewById(ModelViewerActivity.TYPE_SEEKBAR_ID);
		type.setProgress(20);
		// The bar's value is saved from the stop-tracking callback, so the test calls it after
		// setting progress, as releasing a drag would.
		shadowOf(type).getOnSeekBarChangeListener().onStopTrackingTouch(type);
		// The fallback of 50 differs from 20, so a pass shows the value was written.
		assertEquals(20, preferences.getInt("Light Type Value", 50));
		settings.findViewById(R.id.settings_light_dialog_edit_mode_button).performClick();
		assertTrue(preferences.getBoolean("Light Edit Mode", false));

		settings.findViewById(R.id.settings_radio_vertical_z).performClick();
		// The stored value is the radio button's own view id.
		assertEquals(R.id.settings_radio_vertical_z, preferences.getInt("Vertical Rotation Axis", 0));
		settings.findViewById(R.id.settings_toggle_inversion_horizontal).performClick();
		assertTrue(preferences.getBoolean("Horizontal Rotation Axis Inversion", false));

		// Light reset brings back type 50 and red 100, and turns edit mode off.
		settings.findViewById(R.id.settings_light_reset_defaults).performClick();
		assertEquals(50, preferences.getInt("Light Type Value", 0));
		assertEquals(100, preferences.getInt("Light Red Value", 0));
		assertFalse(preferences.getBoolean("Light Edit Mode", true));
		// Rotation reset brings back vertical x and horizontal y, and turns inversion off.
		settings.findViewById(R.id.settings_rotation_reset_defaults).performClick();
		assertEquals(R.id.settings_radio_vertical_x, preferences.getInt("Vertical Rotation Axis", 0));
		assertEquals(R.id.settings_radio_horizontal_y, preferences.getInt("Horizontal Rotation Axis", 0));
		assertFalse(preferences.getBoolean("Horizontal Rotation Axis Inversion", true));
	}

	@Test
	public void showsAnAxisSavedByTheRotationDialog() {
		// The saved id belongs to another screen's button, so Settings must map it to its own
		// horizontal z button.
		preferences.edit().putInt("Horizontal Rotation Axis", R.id.radio_horizontal_z).commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(R.id.settings_radio_horizontal_z, ((RadioGroup) settings.findViewById(R.id.settings_radio_group_horizontal)).getCheckedRadioButtonId());
	}
}
