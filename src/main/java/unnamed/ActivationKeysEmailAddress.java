/*
 * Holds a list of activation keys and an email address in two public final fields, and prints both
 * in toString.
 */
package unnamed;

import java.util.List;

public final class ActivationKeysEmailAddress {

    /**
     * This is a raw List, so no element type is enforced, and the constructor stores the given
     * reference without copying it.
     */
    public final List activationKeys;
    public final String emailAddress;

    public ActivationKeysEmailAddress(List activationKeys, String emailAddress) {
        this.activationKeys = activationKeys;
        this.emailAddress = emailAddress;
    }

    @Override
    public String toString() {
        return "ActivationKeysEmailAddress{" + "activationKeys=" + activationKeys + ", emailAddress=" + emailAddress + '}';
    }
}
