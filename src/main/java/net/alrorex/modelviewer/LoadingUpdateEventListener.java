package net.alrorex.modelviewer;

/**
 * Interface that can be used to receive LoadingUpdateEvent objects from LoadingUpdateEventNotifier objects.
 */
public interface LoadingUpdateEventListener {
	/**
	 * Function that will be called when a LoadingUpdateEvent occurs.
	 * 
	 * @param event The event that occurred
	 */
	public void onLoadingUpdate(LoadingUpdateEvent event);	
}
