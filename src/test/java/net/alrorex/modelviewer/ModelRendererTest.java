/*
 * Drives ModelRenderer through its three GL callbacks against a recording GL10 and checks which GL
 * calls follow from the saved preferences and from what the loaded model holds. Each test writes
 * an OBJ triangle to a temporary file, loads it through ObjLoader, and then either reads the
 * arguments of the last call of a name or looks for a call whose leading arguments match.
 * Preferences come from the Robolectric application's shared preferences, so a later render in the
 * same test still reads values written earlier unless they are cleared.
 */
package net.alrorex.modelviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelRendererTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(ModelViewerActivity.PREFERENCES, 0);

	@After
	public void clear() {
		// Empties what ObjLoader holds after a load, so the next test starts from nothing.
		ObjLoader.clearMemory();
	}

	/**
	 * Loads a triangle from x 0 to 4 and y 0 to 2 and drives the renderer's three callbacks.
	 */
	private RecordingGL render(String faces) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), ("v 0 0 0\nv 4 0 0\nv 0 2 0\nvt 0 0\nvn 0 0 1\n" + faces).getBytes());
		// Bounds only widen across loads, so without this the centre and scale would take in
		// models loaded earlier.
		ObjLoader.clearPositionValues();
		ModelRenderer renderer = new ModelRenderer(ObjLoader.generateObjModel(file.getPath()), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// Settings must be read before the callbacks, or the draw would not reflect the
		// preferences the test wrote.
		renderer.loadPreferences(preferences);
		RecordingGL recording = new RecordingGL();
		renderer.onSurfaceCreated(recording.gl, null);
		// The viewport asserted below is this 480 by 800 surface.
		renderer.onSurfaceChanged(recording.gl, 480, 800);
		renderer.onDrawFrame(recording.gl);
		return recording;
	}

	@Test
	public void drawsTheCentredModelWithTheDefaultSettings() throws Exception {
		RecordingGL recording = render("f 1/1/1 2/1/1 3/1/1");
		assertArrayEquals(new Object[] {0, 0, 480, 800}, recording.last("glViewport"));
		// The triangle spans 4 in x and 2 in y, so the largest half-span is 2 and the scale is 1 /
		// 2 = 0.5.
		assertArrayEquals(new Object[] {0.5f, 0.5f, 0.5f}, recording.last("glScalef"));
		// The centre is (2, 1, 0), and the model is moved by its negation so it sits on the
		// origin.
		assertArrayEquals(new Object[] {-2f, -1f, -0f}, recording.last("glTranslatef"));
		assertArrayEquals(new Object[] {GL10.GL_TRIANGLES, 0, 3}, recording.last("glDrawArrays"));
		assertTrue(recording.names.contains("glBindTexture"));
		assertTrue(recording.names.contains("glTexCoordPointer"));
		assertTrue(recording.names.contains("glNormalPointer"));
		assertTrue(recording.called("glEnable", GL10.GL_LIGHTING));
	}

	@Test
	public void drawsOnlyWhatIsSwitchedOnAndPresent() throws Exception {
		preferences.edit().putBoolean(ModelViewerActivity.PREFERENCES_WIREFRAME, true).putBoolean(ModelViewerActivity.PREFERENCES_TEXTURES, false).commit();
		RecordingGL recording = render("f 1/1/1 2/1/1 3/1/1");
		// Wireframe draws one triangle as three edges of two indices each, so there are 6 unsigned
		// short indices.
		assertTrue(recording.called("glDrawElements", GL10.GL_LINES, 6, GL10.GL_UNSIGNED_SHORT));
		assertNull(recording.last("glDrawArrays"));
		assertNull(recording.last("glTexCoordPointer"));
		// Only wireframe and textures were switched, so lighting stays at its default and normals
		// are still passed.
		assertTrue(recording.names.contains("glNormalPointer"));

		// Lighting and textures are on, but the model has neither normals nor coordinates.
		preferences.edit().clear().commit();
		recording = render("f 1 2 3");
		assertNull(recording.last("glTexCoordPointer"));
		assertNull(recording.last("glNormalPointer"));
		// With no normals, no light is set up even though lighting is on.
		assertNull(recording.last("glLightfv"));
		assertFalse(recording.names.contains("glBindTexture"));
	}

	@Test
	public void lightsWithTheSavedColourMagnitudeAndType() throws Exception {
		preferences.edit().putInt(ModelViewerActivity.PREFERENCES_LIGHT_RED_VALUE, 50).putInt(ModelViewerActivity.PREFERENCES_LIGHT_GREEN_VALUE, 0)
				.putInt(ModelViewerActivity.PREFERENCES_LIGHT_MAGNITUDE_VALUE, 100).putInt(ModelViewerActivity.PREFERENCES_LIGHT_TYPE_VALUE, 25).commit();
		// Red is 50, green is 0, and blue is not written, so it keeps its default.
		RecordingGL recording = render("f 1/1/1 2/1/1 3/1/1");
		// Magnitude 100 doubles the colour; type 25 gives a quarter to diffuse.
		assertTrue(recording.called("glLightfv", GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[] {0.75f, 0f, 1.5f, 1f}));
		// Each channel's ambient and diffuse parts add up to the doubled colour: red 50 gives 0.5,
		// doubled to 1.0, split 0.75 and 0.25; blue gives 1.5 and 0.5, so its default level is
		// 1.0. Alpha stays 1.
		assertTrue(recording.called("glLightfv", GL10.GL_LIGHT0, GL10.GL_DIFFUSE, new float[] {0.25f, 0f, 0.5f, 1f}));
	}
}
