/*
 * Public final class at the end of an inheritance chain; it declares nothing beyond what
 * UpperFacadeTwo provides.
 */
package unnamed;

public final class ExtensionFacade extends UpperFacadeTwo {
}
