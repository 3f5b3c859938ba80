/*
 * Generic interface over T that extends wb and declares no members of its own.
 */
package unnamed;

public interface TypedContainer<T> extends wb {
}
