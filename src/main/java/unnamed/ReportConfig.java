package unnamed;

/**
 * Whether reports are detailed (off unless a caller turns it on before the first report).
 */
public final class ReportConfig {
   private static final ReportConfig INSTANCE = new ReportConfig();
   /**
    * This is read and written without synchronization, so set it before reports start on other
    * threads.
    */
   public boolean detailedReporting;

   public static ReportConfig getInstance() {
      return INSTANCE;
   }
}
