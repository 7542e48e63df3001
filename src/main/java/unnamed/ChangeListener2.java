package unnamed;

/**
 * Told after a filtered document was changed.
 */
interface ChangeListener2 {

	void changed();
}
