package unnamed;

public final class RegisterResponse
{

    /**
     * <code>true</code> if the host name is already taken,
     * <code>false</code> otherwise
     */
    public final boolean hostNameTaken;

    /**
     * <code>true</code> if the registration succeeded,
     * <code>false</code> otherwise
     */
    public final boolean success;

    public RegisterResponse(final boolean hostNameTaken,
                            final boolean success)
    {
        this.hostNameTaken = hostNameTaken;
        this.success = success;
    }

    /**
     * Converts the register response to string form.
     */
    @Override
    public final String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("RegisterResponse{").append("hostNameTaken=")
            .append(hostNameTaken).append(", success=").append(success)
            .append('}');
        return builder.toString();
    }
}
