package net.alrorex.modelviewer;

/**
 * Event that ObjLoader hands to its LoadingUpdateEventListener objects while a model loads.
 */
public class LoadingUpdateEvent {
	/**
	 * Type 0 marks a loading step and type 1 a warning.
	 */
	final static public int STEP = 0;
	final static public int WARNING = 1;
	
	private String message;
	private int type;
	
	public LoadingUpdateEvent(String message, int type) {
		this.message = message;
		this.type = type;
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getType() {
		return type;
	}
}
