/*
 * Package-private link between UpperFacadeOne and ExtensionFacade that declares no members.
 */
package unnamed;

class UpperFacadeTwo extends UpperFacadeOne {
}
