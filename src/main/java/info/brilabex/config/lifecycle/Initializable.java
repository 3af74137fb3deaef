package info.brilabex.config.lifecycle;

/**
 * The implementing class can initialize itself using resources.
 */
public interface Initializable {

	/**
	 * Method to be called for performing initialization.
	 * 
	 */
	public void init();
}
