/*
 * Returns an AdResult from get and may throw any exception.
 */
package unnamed;

public interface ThrowingSupplier {

    AdResult get() throws Exception;
}
