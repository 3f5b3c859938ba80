/*
 * Package-private link in the inheritance chain that adds nothing to LowerFacadeTwo.
 */
package unnamed;

class LowerFacadeThree extends LowerFacadeTwo {
}
