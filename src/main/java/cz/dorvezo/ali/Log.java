package cz.dorvezo.ali;

/**
 * Tagged logger: messages are formatted with String.format and written to android.util.Log under
 * the simple name of the owning class.
 */
public class Log {

    private final String mTag;

    public Log(Class<?> owner) {
        mTag = owner.getSimpleName();
    }

    public void debug(String format, Object... args) {
        android.util.Log.d(mTag, format(format, args));
    }

    public void warning(String format, Object... args) {
        android.util.Log.w(mTag, format(format, args));
    }

    /**
     * A failure the app recovers from: logged as an error, nothing is thrown.
     */
    public void fail(String format, Object... args) {
        android.util.Log.e(mTag, format(format, args));
    }

    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
