/*
 * Both constants are resolved once, when the class is first loaded.
 */
package thep.inne.op.constants;

import thep.inne.op.strings.StringResolver;

public class StringConstants {
    public static final String decodedC = StringResolver.resolve("", "");
    public static final String decodedD = StringResolver.resolve("", "");
}
