/*
 * Runs the viewer under Robolectric against a fake external storage. Each test creates the load
 * directories and one texture, opens the viewer the way Menu does, picks the first model and
 * texture, and waits for the loading thread's posted result. Frames are checked by passing the
 * renderer a RecordingGL and asking which GL calls it saw, and settings by reading the same
 * preferences file the activity writes.
 */
package net.alrorex.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GLActivityTest {
	/**
	 * The same file the activity opens, so tests can see what it saved and change what it reads.
	 */
	private SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(ModelViewerActivity.PREFERENCES, 0);
	private File models;

	@Before
	public void storage() throws Exception {
		// Mounted storage makes getExternalStorageDirectory give a usable root.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		models = new File(Environment.getExternalStorageDirectory(), ModelViewerActivity.MODEL_LOAD_DIRECTORY);
		models.mkdirs();
		File textures = new File(Environment.getExternalStorageDirectory(), ModelViewerActivity.TEXTURE_LOAD_DIRECTORY);
		textures.mkdirs();
		// Every test has exactly one texture, so picking the first row always picks it.
		Files.copy(Paths.get("src/main/assets/textures/green.png"), new File(textures, "green.png").toPath());
	}

	@After
	public void clear() {
		// ObjLoader keeps values such as its center and extrema after a load, so they are cleared
		// between tests.
		ObjLoader.clearMemory();
	}

	/**
	 * Opens the viewer from Menu's first row.
	 */
	private GLActivity open() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		((ListView) menu.findViewById(R.id.menu_list_view)).performItemClick(null, 0, 0);
		// The viewer is built from the intent Menu started, as a real launch would be.
		return Robolectric.buildActivity(GLActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/**
	 * Picks the first model and texture and returns the loading screen's text view.
	 */
	private TextView pick(GLActivity viewer) {
		((ListView) viewer.findViewById(R.id.model_select_list_view)).performItemClick(null, 0, 0);
		((ListView) viewer.findViewById(R.id.texture_select_list_view)).performItemClick(null, 0, 0);
		// Picking a texture switches to the loading screen, so this view exists right after.
		return (TextView) viewer.findViewById(R.id.loadingScreenTextView);
	}

	private static void waitForLoading(GLActivity viewer) throws Exception {
		// The loading thread posts to the main looper, which Robolectric runs only when idled;
		// this loop polls until the loading screen is gone, for at most about ten seconds.
		for (int i = 0; i < 1000 && viewer.findViewById(R.id.loadingScreenTextView) != null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private GLActivity view(String model) throws Exception {
		// A single file, so it is the first row.
		Files.copy(Paths.get(model), new File(models, "model.obj").toPath());
		GLActivity viewer = open();
		pick(viewer);
		waitForLoading(viewer);
		return viewer;
	}

	private static RecordingGL draw(GLActivity viewer) {
		RecordingGL recording = new RecordingGL();
		viewer.renderer.onDrawFrame(recording.gl);
		return recording;
	}

	private static void drag(GLActivity viewer, float dx, float dy) {
		// The down sets the start point and the move supplies the delta, for example dx 10 and dy
		// 20.
		viewer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		viewer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
	}

	@Test
	public void listsTheModelsOrSaysTheFolderIsEmpty() throws Exception {
		GLActivity viewer = open();
		// No models exist yet, so the empty view shows.
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.model_select_directory_empty).getVisibility());

		new File(models, "b.obj").createNewFile();
		new File(models, "a.obj").createNewFile();
		viewer = open();
		ListView list = (ListView) viewer.findViewById(R.id.model_select_list_view);
		// b.obj was created before a.obj, yet the list is sorted by name.
		assertEquals(2, list.getCount());
		assertEquals("a.obj", list.getItemAtPosition(0));
		assertEquals(View.GONE, viewer.findViewById(R.id.model_select_directory_empty).getVisibility());
	}

	@Test
	public void showsTheChosenModelAfterTheLoadingSteps() throws Exception {
		Files.write(new File(models, "flat.obj").toPath(), "v 0 0 0\nv 1 0 0\nv 0 1 0\nvn 0 0 1\nf 1//1 2//1 3//1\n".getBytes());
		GLActivity viewer = open();
		TextView steps = pick(viewer);
		waitForLoading(viewer);
		// The text of the last loading step stays on the view after the screen is replaced.
		assertEquals("Generating model\n    (step 4 of 4)...", steps.getText().toString());
		assertEquals("No texture coordinates found.\nDisabling textures.", ShadowToast.getTextOfLatestToast());
		assertTrue(((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0) instanceof GLSurfaceView);
		// One triangle, drawn as three corners starting from index 0.
		assertTrue(draw(viewer).called("glDrawArrays", GL10.GL_TRIANGLES, 0, 3));
	}

	@Test
	public void toldOfAnInvalidModelAndBackToTheList() throws Exception {
		// A lone vertex with no face is expected to fail as an invalid model, with a toast and a
		// return to the list.
		Files.write(new File(models, "empty.obj").toPath(), "v 0 0 0\n".getBytes());
		GLActivity viewer = open();
		pick(viewer);
		waitForLoading(viewer);
		assertEquals("Invalid model file.", ShadowToast.getTextOfLatestToast());
		assertTrue(viewer.findViewById(R.id.model_select_list_view) != null);
	}

	@Test
	public void backWhileLoadingClosesTheViewer() throws Exception {
		Files.copy(Paths.get("src/main/assets/models/cube.txt"), new File(models, "cube.obj").toPath());
		GLActivity viewer = open();
		pick(viewer);
		// Back is pressed right after picking, before the idled looper can run the posted result.
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
		// The sleep gives the thread time to finish; idling then runs its posted
		// onLoadingFinished, which must drop the model.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, viewer.renderer);
	}

	@Test
	public void menuAndDialogsSaveAndReachTheRenderer() throws Exception {
		GLActivity viewer = view("src/main/assets/models/cube.txt");
		shadowOf(viewer).clickMenuItem(R.id.environment_options_wireframe);
		assertTrue(preferences.getBoolean(ModelViewerActivity.PREFERENCES_WIREFRAME, false));
		// Wireframe draws six edge indices per triangle, so 72 means twelve triangles.
		assertTrue(draw(viewer).called("glDrawElements", GL10.GL_LINES, 72));

		shadowOf(viewer).clickMenuItem(R.id.environment_options_light);
		SeekBar red = (SeekBar) ShadowDialog.getLatestDialog().findViewById(ModelViewerActivity.RED_SEEKBAR_ID);
		red.setProgress(0);
		shadowOf(red).getOnSeekBarChangeListener().onStopTrackingTouch(red);
		assertEquals(0, preferences.getInt(ModelViewerActivity.PREFERENCES_LIGHT_RED_VALUE, 100));
		// Red 0, green and blue 100, magnitude 50 giving 1, and type 50 giving 0.5 make the
		// diffuse 0, 0.5, 0.5 with alpha 1.
		assertTrue(draw(viewer).called("glLightfv", GL10.GL_LIGHT0, GL10.GL_DIFFUSE, new float[] {0f, 0.5f, 0.5f, 1f}));

		shadowOf(viewer).clickMenuItem(R.id.environment_options_rotations);
		Dialog rotations = ShadowDialog.getLatestDialog();
		// The dialog saves its own radio id, not the Settings one.
		rotations.findViewById(R.id.radio_horizontal_z).performClick();
		assertEquals(R.id.radio_horizontal_z, preferences.getInt(ModelViewerActivity.PREFERENCES_HORIZONTAL_ROTATION_AXIS, 0));
		rotations.findViewById(R.id.rotation_reset_defaults).performClick();
		assertEquals(R.id.radio_horizontal_y, preferences.getInt(ModelViewerActivity.PREFERENCES_HORIZONTAL_ROTATION_AXIS, 0));
	}

	@Test
	public void dragTurnsAboutTheSavedAxesOrMovesTheLight() throws Exception {
		GLActivity viewer = view("src/main/assets/models/cube.txt");
		drag(viewer, 10, 20);
		RecordingGL recording = draw(viewer);
		// With the defaults (horizontal y, vertical x, 0.5 degrees per pixel), dx 10 gives 5
		// degrees about y and dy 20 gives 10 about x.
		assertTrue(recording.called("glRotatef", 10f, 1f, 0f, 0f));
		assertTrue(recording.called("glRotatef", 5f, 0f, 1f, 0f));

		// An axis saved by the rotation dialog, and vertical inversion.
		preferences.edit().putInt(ModelViewerActivity.PREFERENCES_HORIZONTAL_ROTATION_AXIS, R.id.radio_horizontal_z)
				.putBoolean(ModelViewerActivity.PREFERENCES_VERTICAL_ROTATION_INVERSION, true).commit();
		drag(viewer, 10, 20);
		recording = draw(viewer);
		// Vertical inversion makes dy -20, which takes x from 10 back to 0, while dx now turns z
		// by 5.
		assertTrue(recording.called("glRotatef", 0f, 1f, 0f, 0f));
		assertTrue(recording.called("glRotatef", 5f, 0f, 0f, 1f));

		preferences.edit().putBoolean(ModelViewerActivity.PREFERENCES_LIGHT_EDIT_MODE, true).commit();
		drag(viewer, 50, 25);
		recording = draw(viewer);
		// In light edit mode, 50 and 25 pixels at 0.01 move the light by 0.5 and, with y flipped,
		// by -0.25; the rotations stay as they were.
		assertTrue(recording.called("glLightfv", GL10.GL_LIGHT0, GL10.GL_POSITION, new float[] {0.5f, -0.25f, 1f, 0f}));
		assertTrue(recording.called("glRotatef", 5f, 0f, 0f, 1f));
	}
}
