package unnamed;

/**
 * One content ad delivered by AdLoader: an ImageAdData or a VideoAdData.
 */
public interface AdData {
}
