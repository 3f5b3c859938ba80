// Stand-in for a minified runtime name: the marker interface TypedContainer extends.
package unnamed;

public interface wb {
}
