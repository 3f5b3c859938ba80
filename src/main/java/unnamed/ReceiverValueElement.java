/*
 * Extends ValueElement over R with an extra type parameter T that no member of its own refers to.
 */
package unnamed;

public interface ReceiverValueElement<T, R> extends ValueElement<R> {
}
