/*
 * Package-private first link of the chain, extending yh with no members of its own.
 */
package unnamed;

class LowerFacadeOne extends yh {
}
