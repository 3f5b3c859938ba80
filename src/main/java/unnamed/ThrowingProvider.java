/*
 * Callback that produces an AdResult and may throw any exception.
 */
package unnamed;

public interface ThrowingProvider {

    AdResult fetch() throws Exception;
}
