// Stand-in for a minified runtime name: the base class of CharComparison (no members used).
package unnamed;

class yc {
}
