/*
 * Package-private link in the inheritance chain that adds nothing to LowerFacadeFive.
 */
package unnamed;

class LowerFacadeSix extends LowerFacadeFive {
}
