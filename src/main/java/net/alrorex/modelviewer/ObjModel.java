package net.alrorex.modelviewer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A model built by ObjLoader, kept in the native-order direct buffers that OpenGL ES takes. The
 * arrays are unindexed, so every three corners make one triangle.
 */
public class ObjModel {
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private FloatBuffer normalBuffer;
	private ShortBuffer edgeBuffer;
	private int cornerCount;
	private int textureSize;

	public ObjModel(float[] vertices, float[] texture, float[] normals, int hasTextureW) {
		cornerCount = vertices.length / 3;
		vertexBuffer = toBuffer(vertices);
		// ObjLoader's texture array holds three floats a corner with W (1) and pairs otherwise.
		textureSize = (hasTextureW == 1) ? 3 : 2;
		if (texture.length > 0) {
			textureBuffer = toBuffer(texture);
		}
		if (normals.length > 0) {
			normalBuffer = toBuffer(normals);
		}
		// The three edges of each triangle as pairs of corners, for wireframe mode. ObjLoader
		// allows at most 65535 corners, so each fits an unsigned short.
		int triangles = cornerCount / 3;
		edgeBuffer = ByteBuffer.allocateDirect(triangles * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0; i < triangles * 3; i += 3) {
			edgeBuffer.put(new short[] {(short) i, (short) (i + 1), (short) (i + 1), (short) (i + 2), (short) (i + 2), (short) i});
		}
		edgeBuffer.position(0);
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	public boolean hasTexture() {
		return textureBuffer != null;
	}

	public boolean hasNormals() {
		return normalBuffer != null;
	}

	/**
	 * Draws the model as triangles, or as their edges in wireframe mode. Texture coordinates and
	 * normals are used only when asked for and present.
	 */
	public void draw(GL10 gl, boolean textures, boolean lighting, boolean wireframe) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		if (textures && hasTexture()) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(textureSize, GL10.GL_FLOAT, 0, textureBuffer);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		if (lighting && hasNormals()) {
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
		} else {
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}
		if (wireframe) {
			gl.glDrawElements(GL10.GL_LINES, edgeBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, edgeBuffer);
		} else {
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, cornerCount);
		}
	}
}
