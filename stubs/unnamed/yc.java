// Stand-in for a minified runtime name: the base class of CharComparison (no members used). In
// Kotlin's kotlin.text.CharsKt facade that place is held by a package-private part, not usable here.
package unnamed;

class yc {
}
