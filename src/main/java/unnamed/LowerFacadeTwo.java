/*
 * Package-private link in the inheritance chain that adds nothing to LowerFacadeOne.
 */
package unnamed;

class LowerFacadeTwo extends LowerFacadeOne {
}
