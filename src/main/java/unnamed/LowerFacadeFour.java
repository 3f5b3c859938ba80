/*
 * Package-private link in the inheritance chain that adds nothing to LowerFacadeThree.
 */
package unnamed;

class LowerFacadeFour extends LowerFacadeThree {
}
