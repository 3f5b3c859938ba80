package unnamed;

/**
 * Bottom of the upper chain; adds nothing to what yo provides.
 */
class UpperFacadeOne extends yo {
}
