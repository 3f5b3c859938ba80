package unnamed;

/**
 * One native template ad.
 */
public interface NativeTempletAd {
}
