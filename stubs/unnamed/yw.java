// Stand-in for a minified runtime name: an annotation carrying a regular expression.
package unnamed;

public @interface yw {
    String value();
}
