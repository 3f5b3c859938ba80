/*
 * Package-private link in the inheritance chain that adds nothing to LowerFacadeFour.
 */
package unnamed;

class LowerFacadeFive extends LowerFacadeFour {
}
