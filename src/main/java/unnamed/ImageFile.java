package unnamed;

/**
 * One image of an ad.
 */
public interface ImageFile {
    String getMd5();

    String getUrl();
}
