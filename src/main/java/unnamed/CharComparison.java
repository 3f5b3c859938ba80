/*
 * Compares two chars for equality with the primitive == operator.
 */
package unnamed;

class CharComparison extends yc {
   public static final boolean isSameChar(char c, char other) {
      return c == other;
   }
}
