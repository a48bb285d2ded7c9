package unnamed;

/**
 * The ad that a load delivers.
 */
public class AdEventData {
}
