package info.brilabex.config.lifecycle;

/**
 * The implementing class can destroy resources created by itself
 */
public interface Disposable {
	
	/**
	 * Method to be called for performing the destruction of
	 * the resources created by the object.
	 */
	public void destroy();
	
}
