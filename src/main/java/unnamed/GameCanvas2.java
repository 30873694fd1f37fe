package unnamed;

/**
 * Menu listener: told which item of a menu was activated.
 */
public interface GameCanvas2
{

	/**
	 * @param itemId
	 *            the index of the activated item
	 */
	void itemSelected(int itemId);

}
