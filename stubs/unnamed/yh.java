// Stand-in for a minified runtime name: the base class of LowerFacadeOne (no members used).
package unnamed;

class yh {
}
