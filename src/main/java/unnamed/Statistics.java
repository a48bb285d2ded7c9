package unnamed;

/**
 * An SDK's statistics.
 */
public final class Statistics {
   /** Reports statistics. */
   public interface Reporter {
   }
}
