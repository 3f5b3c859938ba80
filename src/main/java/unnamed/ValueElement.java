/*
 * Narrows TypedElement over the same R without adding members; ReceiverValueElement extends it.
 */
package unnamed;

public interface ValueElement<R> extends TypedElement<R> {
}
