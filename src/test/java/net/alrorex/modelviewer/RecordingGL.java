package net.alrorex.modelviewer;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GPU's stand-in for tests: a GL10 that records the name and arguments of each call.
 */
class RecordingGL {
	final List<String> names = new ArrayList<String>();
	final List<Object[]> arguments = new ArrayList<Object[]>();
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> {
				names.add(method.getName());
				arguments.add(args);
				return null;
			});

	/**
	 * The arguments of the last call of that name, or null when there was none.
	 */
	Object[] last(String name) {
		int i = names.lastIndexOf(name);
		return i < 0 ? null : arguments.get(i);
	}

	/**
	 * Whether a call of that name began with these arguments.
	 */
	boolean called(String name, Object... args) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(name) && Arrays.deepEquals(args, Arrays.copyOf(arguments.get(i), args.length))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The floats of a buffer handed to GL.
	 */
	static float[] floats(Object buffer) {
		FloatBuffer floatBuffer = ((FloatBuffer) buffer).duplicate();
		float[] values = new float[floatBuffer.remaining()];
		floatBuffer.get(values);
		return values;
	}
}
