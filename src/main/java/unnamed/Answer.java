package unnamed;

/**
 * The button the user chose in a confirmation dialog.
 */
public enum Answer
{
    yes,
    no,
    ok,
    cancel
}
