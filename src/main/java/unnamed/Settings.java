package unnamed;

public final class Settings {

	/**
	 * The constructor always replaces this default of 32.
	 */
	public int size = 32;
	
	public Settings(int size) {
		
		this.size = size;
	}

}
