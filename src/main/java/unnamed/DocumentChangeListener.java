package unnamed;

/**
 * Told after a filtered document was changed.
 */
interface DocumentChangeListener {

	void changed();
}
