/*
 * Feeds small OBJ texts to ObjLoader through temporary files and checks what the built model hands
 * to a recording GL10, which events the loader fires, and which exceptions it throws. A listener
 * registered before each test keeps the messages of type 1 events as warnings and counts every
 * other event as a step. The loader keeps bounding values across loads, so each test clears them
 * first, and after each test the listener is removed and memory is cleared.
 */
package net.alrorex.modelviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObjLoaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private List<String> warnings = new ArrayList<String>();
	private int steps;
	private LoadingUpdateEventListener listener = event -> {
		if (event.getType() == 1) {
			warnings.add(event.getMessage());
		} else {
			steps++;
		}
	};

	@Before
	public void listen() {
		// Without this, centre and extrema from another test's loads would leak into this one.
		ObjLoader.clearPositionValues();
		ObjLoader.addEventListener(listener);
	}

	@After
	public void stopListening() {
		ObjLoader.removeEventListener(listener);
		// As the viewer does, since a failed load leaves its lists filled.
		ObjLoader.clearMemory();
	}

	private RecordingGL draw(String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), String.join("\n", lines).getBytes());
		RecordingGL recording = new RecordingGL();
		// With these flags the model passes texture coordinates and normals whenever the file
		// holds them and draws triangles with glDrawArrays, as the assertions below rely on.
		ObjLoader.generateObjModel(file.getPath()).draw(recording.gl, true, true, false);
		return recording;
	}

	@Test
	public void readsEachFaceFormWithNegativeAndExponentNumbers() throws Exception {
		// Signs and exponents in either case must parse: 2.5e+1 is 25, -2.5e-1 is -0.25, and 0.1E1
		// is 1.
		String[] vertices = {"v -1.5 2.5e+1 -2.5e-1", "v 0.1E1 0 0", "v 0 1 0", "vt 0.25 0.75", "vn 0 0 -1"};
		// The four face forms are position only, position/texture, position//normal, and all
		// three.
		String[] faces = {"f 1 2 3", "f 1/1 2/1 3/1", "f 1//1 2//1 3//1", "f 1/1/1 2/1/1 3/1/1"};
		boolean[][] hasTextureAndNormals = {{false, false}, {true, false}, {false, true}, {true, true}};
		for (int i = 0; i < faces.length; i++) {
			List<String> lines = new ArrayList<String>(Arrays.asList(vertices));
			lines.add(faces[i]);
			RecordingGL recording = draw(lines.toArray(new String[0]));
			// Argument 3 is the buffer, and it holds one position per face corner in face order.
			assertArrayEquals(new float[] {-1.5f, 25f, -0.25f, 1, 0, 0, 0, 1, 0}, RecordingGL.floats(recording.last("glVertexPointer")[3]), 0f);
			assertArrayEquals(new Object[] {GL10.GL_TRIANGLES, 0, 3}, recording.last("glDrawArrays"));
			if (hasTextureAndNormals[i][0]) {
				// Pairs of (u, 1 - v), in an array sized for three floats a corner.
				assertArrayEquals(new float[] {0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0.25f, 0, 0, 0},
						RecordingGL.floats(recording.last("glTexCoordPointer")[3]), 0f);
				// Argument 0 is the number of components per coordinate, which is 2 when the file
				// gives no w.
				assertEquals(2, recording.last("glTexCoordPointer")[0]);
			} else {
				assertNull(recording.last("glTexCoordPointer"));
			}
			if (hasTextureAndNormals[i][1]) {
				assertArrayEquals(new float[] {0, 0, -1, 0, 0, -1, 0, 0, -1}, RecordingGL.floats(recording.last("glNormalPointer")[2]), 0f);
			} else {
				assertNull(recording.last("glNormalPointer"));
			}
		}
	}

	@Test
	public void readsTheLineAfterAGroupWithoutAName() throws Exception {
		// A bare "g" with no name must not swallow the next line, so the second vertex still lands
		// between the other two.
		RecordingGL recording = draw("v 0 0 0", "g", "v 1 0 0", "g part one", "v 0 1 0", "f 1 2 3");
		assertArrayEquals(new float[] {0, 0, 0, 1, 0, 0, 0, 1, 0}, RecordingGL.floats(recording.last("glVertexPointer")[3]), 0f);
	}

	@Test
	public void readsTheTextureW() throws Exception {
		// With a w given, each coordinate has three components, and v is flipped to 1 - v.
		RecordingGL recording = draw("v 0 0 0", "v 1 0 0", "v 0 1 0", "vt 0.5 0 0.75", "vt 1 1 0.25", "f 1/1 2/2 3/1");
		assertEquals(3, recording.last("glTexCoordPointer")[0]);
		// Corners 1/1, 2/2, 3/1 give (0.5, 1 - 0, 0.75), (1, 1 - 1, 0.25), and (0.5, 1, 0.75)
		// again.
		assertArrayEquals(new float[] {0.5f, 1, 0.75f, 1, 0, 0.25f, 0.5f, 1, 0.75f}, RecordingGL.floats(recording.last("glTexCoordPointer")[3]), 0f);
	}

	@Test
	public void firesStepsAndWarnings() throws Exception {
		draw("v 0 0 0", "v 1 0 0", "v 0 1 0", "f 1 2 3");
		// A plain load with one face fires four step events.
		assertEquals(4, steps);
		assertEquals(Arrays.asList("No texture coordinates found.\nDisabling textures.", "No normal coordinates found.\nDisabling lighting."), warnings);

		warnings.clear();
		// Normals and a texture coordinate are present, so the only warning left to expect is
		// about the face shapes.
		draw("v 0 0 0", "v 1 0 0", "v 1 1 0", "v 0 1 0", "vn 0 0 1", "vt 0 0",
				"g a", "f 1/1/1 2/1/1 3/1/1 4/1/1", "g b", "f 1/1/1 2/1/1 3/1/1 4/1/1", "g c", "f 1/1/1 2/1/1 3/1/1");
		assertEquals(Arrays.asList("Faces built out of quads.\nDrawing best guess."), warnings);

		warnings.clear();
		draw("v 0 0 0", "v 1 0 0", "v 1 1 0", "v 0 1 0", "vn 0 0 1", "vt 0 0",
				"g a", "f 1/1/1 2/1/1 3/1/1", "g b", "f 1/1/1 2/1/1 3/1/1 4/1/1", "g c");
		assertEquals(Arrays.asList("Mix of triangles and quads.\nDrawing best guess."), warnings);
	}

	@Test(expected = FileNotFoundException.class)
	public void passesOnAMissingFile() throws Exception {
		// A missing path reaches the caller as FileNotFoundException.
		ObjLoader.generateObjModel(new File(folder.getRoot(), "missing.obj").getPath());
	}

	@Test(expected = InvalidFileException.class)
	public void rejectsAFileWithNoFaces() throws Exception {
		// Vertices without any face are rejected.
		draw("v 0 0 0", "v 1 0 0", "v 0 1 0");
	}

	@Test(expected = TooManyIndicesException.class)
	public void rejectsOver65535Corners() throws Exception {
		// 21846 triangles make 65538 corners, just past 65535, the largest unsigned short index;
		// 21845 would make exactly 65535.
		String[] lines = new String[3 + 21846];
		Arrays.fill(lines, "f 1 2 3");
		lines[0] = "v 0 0 0";
		lines[1] = "v 1 0 0";
		lines[2] = "v 0 1 0";
		draw(lines);
	}

	@Test
	public void boundsGrowUntilClearPositionValues() throws Exception {
		// x runs from -2 to 6, y from 0 to 2, and z from -1 to 0, so the centre is (2, 1, -0.5)
		// and the extrema is half the widest span, 8 / 2 = 4.
		draw("v -2 0 0", "v 6 2 0", "v 0 0 -1", "f 1 2 3");
		assertArrayEquals(new float[] {2, 1, -0.5f}, ObjLoader.getCenter(), 0f);
		assertEquals(4f, ObjLoader.getExtrema(), 0f);

		// A smaller model leaves the extrema at 4, because the bounds only widen.
		draw("v 0 0 0", "v 1 0 0", "v 0 1 0", "f 1 2 3");
		assertEquals(4f, ObjLoader.getExtrema(), 0f);
		ObjLoader.clearPositionValues();
		// After clearing, the unit triangle alone gives a centre of (0.5, 0.5, 0) and an extrema
		// of 1 / 2.
		draw("v 0 0 0", "v 1 0 0", "v 0 1 0", "f 1 2 3");
		assertArrayEquals(new float[] {0.5f, 0.5f, 0}, ObjLoader.getCenter(), 0f);
		assertEquals(0.5f, ObjLoader.getExtrema(), 0f);
	}
}
