/*
 * Has no methods; implementing it only tags a type.
 */
package thep.inne.op.dialog;

public interface Marker {
}
