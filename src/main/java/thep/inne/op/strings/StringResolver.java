package thep.inne.op.strings;

/**
 * Resolves the app's hidden strings. It decodes nothing: each call returns the text it is given.
 */
public class StringResolver {

    public static String resolve(String text, String key) {
        return text;
    }

    public static String decode(String text, String key) {
        return resolve(text, key);
    }
}
