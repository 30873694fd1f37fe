package unnamed;

/**
 * Menu listener: told which item of a menu was activated.
 */
public interface MenuListener
{

	/**
	 * @param itemId
	 *            the index of the activated item
	 */
	void itemSelected(int itemId);

}
