package unnamed;

/**
 * Bottom of the upper chain; adds nothing to what LowerFacadeSix provides.
 */
class UpperFacadeOne extends LowerFacadeSix {
}
