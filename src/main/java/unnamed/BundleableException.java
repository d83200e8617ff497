/*
 * Base checked exception that carries an integer error code and a timestamp in milliseconds
 * alongside its message and cause, and exposes a bundle creator taken from ExceptionBundler.
 */
package unnamed;

public abstract class BundleableException extends Exception {
    /**
     * Base-36 strings of 0 through 4 give the keys "0" to "4".
     */
    private static final String FIELD_0 = Integer.toString(0, 36);
    private static final String FIELD_1 = Integer.toString(1, 36);
    private static final String FIELD_2 = Integer.toString(2, 36);
    private static final String FIELD_3 = Integer.toString(3, 36);
    private static final String FIELD_4 = Integer.toString(4, 36);
    public static final BundleCreator CREATOR = ExceptionBundler.creator;
    public final int errorCode;
    public final long timestampMs;

    protected BundleableException(String message, Throwable cause, int errorCode, long timestampMs) {
        super(message, cause);
        this.errorCode = errorCode;
        this.timestampMs = timestampMs;
    }
}
