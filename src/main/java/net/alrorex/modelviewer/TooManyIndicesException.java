package net.alrorex.modelviewer;

/**
 * Exception that is thrown when the maximum number of indices possible is reached.
 */
public class TooManyIndicesException extends Exception {

	/**
	 *  Version of this class to ensure correct serialisation.
	 */
	private static final long serialVersionUID = 1507597952657016430L;

	public TooManyIndicesException() {
		
		// Fixed message; no count or limit is passed in.
		super("Too many indices.");
		
	}


}
