package net.alrorex.modelviewer;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This class draws the loaded model for the viewer's GLSurfaceView, centred on
 * ObjLoader.getCenter() and scaled by ObjLoader.getExtrema(), with the saved settings.
 */
public class ModelRenderer implements GLSurfaceView.Renderer {
	private ObjModel model;
	private Bitmap texture;
	private float[] center;
	private float scale;
	// Angles about the x, y and z axes in degrees, turned by touch.
	private float[] angles = new float[3];
	// A directional light; light edit mode moves its x and y.
	private float[] lightPosition = {0f, 0f, 1f, 0f};
	private float[] ambient = new float[4];
	private float[] diffuse = new float[4];
	private boolean textures;
	private boolean lighting;
	private boolean wireframe;

	public ModelRenderer(ObjModel model, Bitmap texture) {
		this.model = model;
		this.texture = texture;
		center = ObjLoader.getCenter();
		scale = 1f / ObjLoader.getExtrema();
	}

	/**
	 * Reads the settings from the "Preferences" file with the same defaults as the Settings
	 * screen. Colours go from 0 to 100, magnitude 50 is full strength and type 0 is all ambient,
	 * 100 all diffuse.
	 */
	public void loadPreferences(SharedPreferences preferences) {
		textures = preferences.getBoolean(ModelViewerActivity.PREFERENCES_TEXTURES, true);
		lighting = preferences.getBoolean(ModelViewerActivity.PREFERENCES_LIGHTING, true);
		wireframe = preferences.getBoolean(ModelViewerActivity.PREFERENCES_WIREFRAME, false);
		float[] color = {
				preferences.getInt(ModelViewerActivity.PREFERENCES_LIGHT_RED_VALUE, 100) / 100f,
				preferences.getInt(ModelViewerActivity.PREFERENCES_LIGHT_GREEN_VALUE, 100) / 100f,
				preferences.getInt(ModelViewerActivity.PREFERENCES_LIGHT_BLUE_VALUE, 100) / 100f
			};
		float magnitude = preferences.getInt(ModelViewerActivity.PREFERENCES_LIGHT_MAGNITUDE_VALUE, 50) / 50f;
		float type = preferences.getInt(ModelViewerActivity.PREFERENCES_LIGHT_TYPE_VALUE, 50) / 100f;
		for (int i = 0; i < 3; i++) {
			ambient[i] = color[i] * magnitude * (1f - type);
			diffuse[i] = color[i] * magnitude * type;
		}
		ambient[3] = 1f;
		diffuse[3] = 1f;
	}

	public void rotate(int axis, float degrees) {
		angles[axis] += degrees;
	}

	public void moveLight(float dx, float dy) {
		lightPosition[0] += dx;
		lightPosition[1] += dy;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_LIGHT0);
		// Scaling the model scales its normals too.
		gl.glEnable(GL10.GL_NORMALIZE);
		// Uploaded while textures are off as well, so the menu can switch them on later.
		if (texture != null && model.hasTexture()) {
			int[] names = new int[1];
			gl.glGenTextures(1, names, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, names[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45f, (float) width / height, 0.1f, 100f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		boolean lit = lighting && model.hasNormals();
		if (lit) {
			// Placed before the model's transformations, so the light stays still as it turns.
			gl.glEnable(GL10.GL_LIGHTING);
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, ambient, 0);
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, diffuse, 0);
		} else {
			gl.glDisable(GL10.GL_LIGHTING);
		}
		gl.glTranslatef(0f, 0f, -5f);
		gl.glRotatef(angles[0], 1f, 0f, 0f);
		gl.glRotatef(angles[1], 0f, 1f, 0f);
		gl.glRotatef(angles[2], 0f, 0f, 1f);
		gl.glScalef(scale, scale, scale);
		gl.glTranslatef(-center[0], -center[1], -center[2]);
		model.draw(gl, textures, lit, wireframe);
	}
}
