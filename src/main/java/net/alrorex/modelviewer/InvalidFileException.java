package net.alrorex.modelviewer;

/**
 * Exception class for when someone tries to load an invalid model file.
 */
public class InvalidFileException extends Exception{
	private static final long serialVersionUID = 4956343332730959976L;

	/**
	 * The message is always fixed, and no cause or file name is kept.
	 */
	public InvalidFileException(){
		super("Invalid Model File");
	}
}
