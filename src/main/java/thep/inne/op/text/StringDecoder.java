/*
 * Inherits StringResolver's static methods unchanged and adds none of its own.
 */
package thep.inne.op.text;

import thep.inne.op.strings.StringResolver;

public class StringDecoder extends StringResolver {
}
