package cz.dorvezo.reflect;

import cz.dorvezo.ali.Log;

/**
 * Makes instances of classes named at run time.
 */
public class Inflater<T> {

    private static final Log LOG = new Log(Inflater.class);

    /**
     * A new instance of the named class made by its no-argument constructor, or null when the
     * class can't be loaded or made, or is not a T.
     */
    @SuppressWarnings("unchecked")
    public T inflate(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            LOG.warning("Can't inflate “%s”: %s", className, e);
            return null;
        }
    }
}
