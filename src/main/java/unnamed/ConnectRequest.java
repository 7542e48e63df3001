/*
 * Holds the build number, user name and password of a connection request in final fields; toString
 * shows the build number and user name but leaves the password out.
 */
package unnamed;

public final class ConnectRequest {
    public final byte buildNumber;
    public final String userName;
    public final String password;

    public ConnectRequest(byte buildNumber, String userName, String password) {
        this.buildNumber = buildNumber;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final String toString() {
        return "ConnectRequest{" +
                "buildNumber=" + buildNumber +
                ", userName=" + userName +
                '}';
    }
}
