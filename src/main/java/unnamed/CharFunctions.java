/*
 * Public final subclass that exposes the static char check inherited from CharComparison.
 */
package unnamed;

public final class CharFunctions extends CharComparison {
}
