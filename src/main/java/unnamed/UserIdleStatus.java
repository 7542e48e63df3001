/*
 * Immutable pair of a user name and an idle flag. Its toString uses the label
 * "UserNameIdleStatus".
 */
package unnamed;

public final class UserIdleStatus {
    public final String userName;
    public final boolean idle;

    public UserIdleStatus(String userName, boolean idle) {
        this.userName = userName;
        this.idle = idle;
    }

    @Override
    public final String toString() {
        return "UserNameIdleStatus{" +
                "userName=" + userName +
                ", idle=" + idle +
                '}';
    }
}
