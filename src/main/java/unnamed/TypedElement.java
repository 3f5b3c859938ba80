/*
 * Generic interface over R with no members; ValueElement and ReceiverValueElement build on it.
 */
package unnamed;

public interface TypedElement<R> {
}
