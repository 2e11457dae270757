package net.alrorex.modelviewer;

/**
 * Event that ObjLoader hands to its LoadingUpdateEventListener objects while a model loads.
 */
public class LoadingUpdateEvent {
	/**
	 * ObjLoader's type 1 marks a warning and type 0 a loading step.
	 */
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
