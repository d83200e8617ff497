/*
 * Singleton holder whose defaultVersion returns a new Version(2, 1, 21) on each call.
 */
package unnamed;

final class ProtocolVersion {
    public static final ProtocolVersion INSTANCE = new ProtocolVersion();

    public static final Version defaultVersion() {
        return new Version(2, 1, 21);
    }

    private ProtocolVersion() {
    }
}
