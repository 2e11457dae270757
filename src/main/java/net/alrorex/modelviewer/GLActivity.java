/*
 * Walks the user from a list of model files to a list of texture files, loads both on a background
 * thread behind a loading screen, then shows them through a ModelRenderer in a GLSurfaceView, or
 * toasts the error and goes back to the model list. The result field ties these steps together:
 * startLoading sets it to NOT_LOADED, onBackPressed turns that into BACK_PRESSED, and
 * onLoadingFinished either drops the loaded data or records the outcome. Once a model is shown,
 * touches, the options menu and two dialogs write the shared preferences through one editor, and
 * save passes them to the renderer at once.
 */
package net.alrorex.modelviewer;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * This class represents the model viewer: the user picks a model and a texture, they are loaded
 * in the background, and the model is shown in a GLSurfaceView that a drag turns.
 */
public class GLActivity extends ModelViewerActivity implements LoadingUpdateEventListener, SeekBar.OnSeekBarChangeListener,
							View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

	// Degrees turned, and light units moved, for each pixel dragged.
	private static final float TOUCH_SCALE = 0.5f;
	private static final float LIGHT_SCALE = 0.01f;
	// The light keys and their defaults, indexed by RED_SEEKBAR_ID to TYPE_SEEKBAR_ID.
	private static final String[] LIGHT_KEYS = {PREFERENCES_LIGHT_RED_VALUE, PREFERENCES_LIGHT_GREEN_VALUE,
			PREFERENCES_LIGHT_BLUE_VALUE, PREFERENCES_LIGHT_MAGNITUDE_VALUE, PREFERENCES_LIGHT_TYPE_VALUE};
	/**
	 * Slider positions that match the renderer's own defaults: full colour, magnitude 50 for full
	 * strength, and type 50 for an even split between ambient and diffuse.
	 */
	private static final int[] LIGHT_DEFAULTS = {100, 100, 100, 50, 50};
	/**
	 * Indexed by the axis number from axisOf, so an axis saved as a Settings radio id can still
	 * check the matching dialog radio.
	 */
	private static final int[] HORIZONTAL_RADIOS = {R.id.radio_horizontal_x, R.id.radio_horizontal_y, R.id.radio_horizontal_z};
	private static final int[] VERTICAL_RADIOS = {R.id.radio_vertical_x, R.id.radio_vertical_y, R.id.radio_vertical_z};
	// Indexed by the result codes OUT_OF_MEMORY to IO_EXCEPTION.
	private static final String[] ERROR_MESSAGES = {"", "Out of memory.\nTry a smaller model or texture.",
			"Too many indices.\nThe model has over 65535 face corners.", "Invalid model file.", "Invalid texture file.",
			"File not found.", "Error reading the file."};

	private SharedPreferences mPreferences;
	/**
	 * One editor is shared by every handler; its puts stay pending until save commits them.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Root under which both load directories are looked up.
	 */
	private File sdCard;
	private String modelPath;
	private String texturePath;
	/**
	 * Written by the loading thread and read on the UI thread only after the posted
	 * onLoadingFinished runs; both are set back to null on an error or a cancel.
	 */
	private ObjModel model;
	private Bitmap texture;
	/**
	 * NOT_LOADED while a load may still be running, BACK_PRESSED if back was pressed during that
	 * time, and otherwise the code the last load ended with.
	 */
	private int result = NOT_LOADED;
	private TextView loadingTextView;
	private GLSurfaceView glSurfaceView;
	/**
	 * Last touch position. It is updated on every event, so the first move after a down is
	 * measured from the down point.
	 */
	private float previousX;
	private float previousY;
	/**
	 * Indexed by seek bar id, which onCreateDialog sets to RED_SEEKBAR_ID through TYPE_SEEKBAR_ID.
	 */
	private SeekBar[] lightSeekBars = new SeekBar[5];
	private ToggleButton lightEditModeToggleButton;
	/**
	 * Dialog views, null until the matching dialog is first created.
	 */
	private RadioGroup horizontalGroup;
	private RadioGroup verticalGroup;
	private ToggleButton horizontalInversionToggleButton;
	private ToggleButton verticalInversionToggleButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		editor = mPreferences.edit();
		sdCard = Environment.getExternalStorageDirectory();
		// Each later screen replaces the content view of this same activity instead of starting
		// another one.
		showModelSelect();
	}

	private void showModelSelect() {
		setContentView(R.layout.model_select);
		showFileList(MODEL_LOAD_DIRECTORY, R.id.model_select_list_view, R.id.model_select_directory_empty)
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
				// The full path joins the storage root, the directory constant and the chosen name
				// as plain strings; the model is not read until a texture has been picked too.
				modelPath = sdCard.getAbsolutePath() + MODEL_LOAD_DIRECTORY + parentView.getItemAtPosition(position);
				showTextureSelect();
			}
		});
	}

	private void showTextureSelect() {
		setContentView(R.layout.texture_select);
		showFileList(TEXTURE_LOAD_DIRECTORY, R.id.texture_select_list_view, R.id.texture_select_directory_empty)
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
				texturePath = sdCard.getAbsolutePath() + TEXTURE_LOAD_DIRECTORY + parentView.getItemAtPosition(position);
				startLoading();
			}
		});
	}

	/**
	 * Lists the files of a load directory by name. The empty text shows instead when the
	 * directory is empty or missing.
	 */
	private ListView showFileList(String directory, int listId, int emptyId) {
		// list() gives null when the directory is missing or cannot be read; it is swapped for an
		// empty array so the empty view shows instead of a crash.
		String[] files = new File(sdCard, directory).list();
		if (files == null) {
			files = new String[0];
		}
		// Sorted by name, so a.obj is listed before b.obj whatever order the file system returns
		// them in.
		Arrays.sort(files);
		ListView listView = (ListView) findViewById(listId);
		listView.setEmptyView(findViewById(emptyId));
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, files));
		// Returned so that each caller can attach its own click handler.
		return listView;
	}

	private void startLoading() {
		setContentView(R.layout.loading_screen);
		loadingTextView = (TextView) findViewById(R.id.loadingScreenTextView);
		// Reset for each load, so back can also cancel a retry that follows an earlier error.
		result = NOT_LOADED;
		new LoadingThread().start();
	}

	/**
	 * Loads the model and decodes the texture off the UI thread, then hands the result code to
	 * onLoadingFinished on the UI thread.
	 */
	private class LoadingThread extends Thread {

		@Override
		public void run() {
			int code;
			ObjLoader.clearPositionValues();
			// The listener is added before loading, so ObjLoader's steps and warnings reach the
			// loading screen, and it is removed once loading ends, whatever the outcome.
			ObjLoader.addEventListener(GLActivity.this);
			try {
				model = ObjLoader.generateObjModel(modelPath);
				// The texture is read only after the model has loaded, so a bad model reports its
				// own error first.
				InputStream in = new FileInputStream(texturePath);
				texture = BitmapFactory.decodeStream(in);
				in.close();
				// decodeStream returns null instead of throwing when it cannot decode the data,
				// which is why this separate code is needed.
				code = (texture == null) ? INVALID_TEXTURE_FILE : SUCCESS;
			} catch (OutOfMemoryError e) {
				// OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
				code = OUT_OF_MEMORY;
			} catch (TooManyIndicesException e) {
				code = TOO_MANY_INDICES;
			} catch (InvalidFileException e) {
				code = INVALID_MODEL_FILE;
			} catch (FileNotFoundException e) {
				// FileNotFoundException must be caught before IOException, its superclass, to get
				// its own code.
				code = FILE_NOT_FOUND;
			} catch (IOException e) {
				code = IO_EXCEPTION;
			}
			ObjLoader.removeEventListener(GLActivity.this);
			// The model keeps its own buffers; getCenter and getExtrema outlive this.
			ObjLoader.clearMemory();
			// Copied into a final local because the anonymous Runnable can only capture
			// effectively final values.
			final int loadResult = code;
			// Views may only be changed on the UI thread, so the result is posted there.
			runOnUiThread(new Runnable() {
				public void run() {
					onLoadingFinished(loadResult);
				}
			});
		}

	}

	/**
	 * Called by ObjLoader on the loading thread: steps show on the loading screen and warnings
	 * are toasted.
	 */
	@Override
	public void onLoadingUpdate(final LoadingUpdateEvent event) {
		// Posted from the loading thread in the order ObjLoader reports, ahead of the final
		// result, so the last step's text is set before the viewer replaces the screen.
		runOnUiThread(new Runnable() {
			public void run() {
				if (event.getType() == LoadingUpdateEvent.WARNING) {
					Toast.makeText(GLActivity.this, event.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					loadingTextView.setText(event.getMessage());
				}
			}
		});
	}

	private void onLoadingFinished(int code) {
		// Back was pressed while loading and the viewer is closed, so the model is dropped.
		if (result == BACK_PRESSED) {
			model = null;
			texture = null;
			return;
		}
		// Once the outcome is recorded, back no longer cancels anything, since onBackPressed only
		// acts on NOT_LOADED.
		result = code;
		if (result == SUCCESS) {
			// The renderer's constructor reads ObjLoader's center and extrema, which the loading
			// thread left in place.
			renderer = new ModelRenderer(model, texture);
			// The saved settings are loaded before the first frame is drawn.
			renderer.loadPreferences(mPreferences);
			glSurfaceView = new GLSurfaceView(this);
			glSurfaceView.setRenderer(renderer);
			setContentView(glSurfaceView);
			// onPrepareOptionsMenu returns true only once renderer is set, so the menu is prepared
			// again to make it appear.
			invalidateOptionsMenu();
		} else {
			model = null;
			texture = null;
			// Indexed by the code; for example INVALID_MODEL_FILE shows "Invalid model file.".
			Toast.makeText(this, ERROR_MESSAGES[result], Toast.LENGTH_LONG).show();
			showModelSelect();
		}
	}

	@Override
	public void onBackPressed() {
		// Only a pending load is cancelled. The activity finishes in every case, and
		// onLoadingFinished later sees BACK_PRESSED.
		if (result == NOT_LOADED) {
			result = BACK_PRESSED;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GLSurfaceView must be paused and resumed along with the activity; it exists only after a
		// successful load.
		if (glSurfaceView != null) {
			glSurfaceView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (glSurfaceView != null) {
			glSurfaceView.onResume();
		}
	}

	/**
	 * A drag turns the model about the saved axes, or moves the light in light edit mode.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before a model is shown there is nothing to turn.
		if (renderer == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		// Only moves change anything; a down or any other action just records the position below.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = x - previousX;
			float dy = y - previousY;
			if (mPreferences.getBoolean(PREFERENCES_LIGHT_EDIT_MODE, false)) {
				// The screen's y grows downwards and the light's upwards.
				renderer.moveLight(dx * LIGHT_SCALE, -dy * LIGHT_SCALE);
			} else {
				if (mPreferences.getBoolean(PREFERENCES_HORIZONTAL_ROTATION_INVERSION, false)) {
					dx = -dx;
				}
				if (mPreferences.getBoolean(PREFERENCES_VERTICAL_ROTATION_INVERSION, false)) {
					dy = -dy;
				}
				// With the defaults, a drag of dx 10 and dy 20 turns 5 degrees about y
				// (horizontal) and 10 about x (vertical); the angles add up across drags.
				renderer.rotate(horizontalAxis(), dx * TOUCH_SCALE);
				renderer.rotate(verticalAxis(), dy * TOUCH_SCALE);
			}
		}
		previousX = x;
		previousY = y;
		return true;
	}

	private int horizontalAxis() {
		// The defaults are Settings ids, but either set of ids works because axisOf accepts both.
		return axisOf(mPreferences.getInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, R.id.settings_radio_horizontal_y));
	}

	private int verticalAxis() {
		return axisOf(mPreferences.getInt(PREFERENCES_VERTICAL_ROTATION_AXIS, R.id.settings_radio_vertical_x));
	}

	/**
	 * Maps a saved axis, a radio id of Settings or of the rotation dialog, to 0 for x, 1 for y
	 * and 2 for z.
	 */
	private static int axisOf(int radioId) {
		if (radioId == R.id.settings_radio_horizontal_x || radioId == R.id.settings_radio_vertical_x
				|| radioId == R.id.radio_horizontal_x || radioId == R.id.radio_vertical_x) {
			return 0;
		}
		if (radioId == R.id.settings_radio_horizontal_z || radioId == R.id.settings_radio_vertical_z
				|| radioId == R.id.radio_horizontal_z || radioId == R.id.radio_vertical_z) {
			return 2;
		}
		// Any id not listed above, including an unknown one, counts as y.
		return 1;
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		getMenuInflater().inflate(R.menu.environment_options_menu, menu);
		return true;
	}

	/**
	 * The menu shows only while a model is shown, with the switches as they are saved.
	 */
	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		// The check marks are refreshed from the preferences each time, so they follow changes
		// made in the dialogs.
		menu.findItem(R.id.environment_options_light_edit_mode).setChecked(mPreferences.getBoolean(PREFERENCES_LIGHT_EDIT_MODE, false));
		menu.findItem(R.id.environment_options_texture).setChecked(mPreferences.getBoolean(PREFERENCES_TEXTURES, true));
		menu.findItem(R.id.environment_options_wireframe).setChecked(mPreferences.getBoolean(PREFERENCES_WIREFRAME, false));
		return renderer != null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.environment_options_rotations:
			showDialog(ROTATION_DIALOG_ID);
			return true;
		case R.id.environment_options_light:
			showDialog(LIGHT_DIALOG_ID);
			return true;
		case R.id.environment_options_light_edit_mode:
			// Each toggle flips the saved value, using the same default as the renderer and
			// onPrepareOptionsMenu; for example, a missing wireframe key reads as false and is
			// saved as true.
			toggle(PREFERENCES_LIGHT_EDIT_MODE, false);
			return true;
		case R.id.environment_options_texture:
			toggle(PREFERENCES_TEXTURES, true);
			return true;
		case R.id.environment_options_wireframe:
			toggle(PREFERENCES_WIREFRAME, false);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void toggle(String key, boolean defaultValue) {
		editor.putBoolean(key, !mPreferences.getBoolean(key, defaultValue));
		save();
	}

	/**
	 * Commits what the handlers put and hands it to the renderer, so the view follows at once.
	 */
	private void save() {
		// commit writes synchronously, so the next read already sees the new values.
		editor.commit();
		// renderer is always set here, because the menu, and the dialogs opened from it, only
		// appear after a successful load.
		renderer.loadPreferences(mPreferences);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog creates each dialog once per id and then reuses it, so the views found here
		// stay valid in the fields while onPrepareDialog refreshes their values.
		Dialog dialog = new Dialog(this);
		if (id == LIGHT_DIALOG_ID) {
			dialog.setContentView(R.layout.light_dialog);
			dialog.setTitle(R.string.light_dialog);
			int[] seekBarIds = {R.id.light_dialog_red_seekbar, R.id.light_dialog_green_seekbar, R.id.light_dialog_blue_seekbar,
					R.id.light_dialog_magnitude_seekbar, R.id.light_dialog_type_seekbar};
			for (int i = RED_SEEKBAR_ID; i <= TYPE_SEEKBAR_ID; i++) {
				lightSeekBars[i] = (SeekBar) dialog.findViewById(seekBarIds[i]);
				// The seek bar's id becomes its index, so onStopTrackingTouch can look up its
				// preference key.
				lightSeekBars[i].setId(i);
				lightSeekBars[i].setOnSeekBarChangeListener(this);
			}
			lightEditModeToggleButton = (ToggleButton) dialog.findViewById(R.id.light_dialog_edit_mode_button);
			lightEditModeToggleButton.setId(LIGHT_EDIT_MODE_BUTTON_ID);
			lightEditModeToggleButton.setOnCheckedChangeListener(this);
			dialog.findViewById(R.id.light_reset_defaults).setOnClickListener(this);
		} else {
			// Any id other than the light dialog gets the rotation dialog.
			dialog.setContentView(R.layout.swap_rotation_dialog);
			dialog.setTitle(R.string.rotation_dialog);
			horizontalGroup = (RadioGroup) dialog.findViewById(R.id.radio_group_horizontal);
			verticalGroup = (RadioGroup) dialog.findViewById(R.id.radio_group_vertical);
			horizontalInversionToggleButton = (ToggleButton) dialog.findViewById(R.id.toggle_inversion_horizontal);
			verticalInversionToggleButton = (ToggleButton) dialog.findViewById(R.id.toggle_inversion_vertical);
			horizontalGroup.setOnCheckedChangeListener(this);
			verticalGroup.setOnCheckedChangeListener(this);
			horizontalInversionToggleButton.setOnCheckedChangeListener(this);
			verticalInversionToggleButton.setOnCheckedChangeListener(this);
			dialog.findViewById(R.id.rotation_reset_defaults).setOnClickListener(this);
		}
		return dialog;
	}

	/**
	 * Shows the saved values each time a dialog opens, since the menu may have changed them.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == LIGHT_DIALOG_ID) {
			for (int i = RED_SEEKBAR_ID; i <= TYPE_SEEKBAR_ID; i++) {
				// setProgress does not call onStopTrackingTouch, so this only shows the values and
				// saves nothing.
				lightSeekBars[i].setProgress(mPreferences.getInt(LIGHT_KEYS[i], LIGHT_DEFAULTS[i]));
			}
			lightEditModeToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_LIGHT_EDIT_MODE, false));
		} else {
			// check and setChecked call the change listeners when the state differs, and these
			// save the same settings back. The axis is then stored as the dialog's radio id, which
			// axisOf maps to the same axis.
			horizontalGroup.check(HORIZONTAL_RADIOS[horizontalAxis()]);
			verticalGroup.check(VERTICAL_RADIOS[verticalAxis()]);
			horizontalInversionToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_HORIZONTAL_ROTATION_INVERSION, false));
			verticalInversionToggleButton.setChecked(mPreferences.getBoolean(PREFERENCES_VERTICAL_ROTATION_INVERSION, false));
		}
	}

	/**
	 * Slider moves are saved only when the drag ends, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Saves a light slider when the user stops dragging it.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Example: red dragged to 0 saves 0 under the red key; with the other light values at
		// their defaults, the renderer's diffuse becomes 0, 0.5, 0.5.
		editor.putInt(LIGHT_KEYS[seekBar.getId()], seekBar.getProgress());
		save();
	}

	/**
	 * The reset buttons of the two dialogs, with the same defaults as Settings.
	 */
	@Override
	public void onClick(View v) {
		// Any click that is not the light reset is taken as the rotation reset, since only these
		// two buttons use this listener.
		if (v.getId() == R.id.light_reset_defaults) {
			for (int i = RED_SEEKBAR_ID; i <= TYPE_SEEKBAR_ID; i++) {
				// setProgress does not reach onStopTrackingTouch, so each default is put here
				// directly.
				lightSeekBars[i].setProgress(LIGHT_DEFAULTS[i]);
				editor.putInt(LIGHT_KEYS[i], LIGHT_DEFAULTS[i]);
			}
			// setChecked may also call onCheckedChanged, which puts and saves the same false.
			lightEditModeToggleButton.setChecked(false);
			editor.putBoolean(PREFERENCES_LIGHT_EDIT_MODE, false);
		} else {
			// Horizontal y and vertical x are the same defaults that horizontalAxis and
			// verticalAxis fall back on.
			horizontalGroup.check(R.id.radio_horizontal_y);
			verticalGroup.check(R.id.radio_vertical_x);
			horizontalInversionToggleButton.setChecked(false);
			verticalInversionToggleButton.setChecked(false);
			editor.putInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, R.id.radio_horizontal_y);
			editor.putInt(PREFERENCES_VERTICAL_ROTATION_AXIS, R.id.radio_vertical_x);
			editor.putBoolean(PREFERENCES_HORIZONTAL_ROTATION_INVERSION, false);
			editor.putBoolean(PREFERENCES_VERTICAL_ROTATION_INVERSION, false);
		}
		save();
	}

	/**
	 * The rotation dialog saves its own radio ids, which Settings maps to its own.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any group other than the horizontal one is treated as the vertical one; only these two
		// groups use this listener.
		if (group == horizontalGroup) {
			editor.putInt(PREFERENCES_HORIZONTAL_ROTATION_AXIS, checkedId);
		} else {
			editor.putInt(PREFERENCES_VERTICAL_ROTATION_AXIS, checkedId);
		}
		save();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only three buttons use this listener, so the last branch is the vertical inversion
		// toggle.
		if (buttonView == lightEditModeToggleButton) {
			editor.putBoolean(PREFERENCES_LIGHT_EDIT_MODE, isChecked);
		} else if (buttonView == horizontalInversionToggleButton) {
			editor.putBoolean(PREFERENCES_HORIZONTAL_ROTATION_INVERSION, isChecked);
		} else {
			editor.putBoolean(PREFERENCES_VERTICAL_ROTATION_INVERSION, isChecked);
		}
		save();
	}

	/**
	 * Package-private so tests can draw a frame; null until a load succeeds, and still null after
	 * a cancelled one.
	 */
	ModelRenderer renderer;

}
