/*
 * Two outcomes, ok and cancel, that a dialog can report.
 */
package unnamed;

public enum DialogResult
{
	ok,
	cancel
}
