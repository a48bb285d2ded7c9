/*
 * Holds a lazily created singleton whose delegate sink is fixed at construction:
 * DetailedReportSink if ReportConfig requests detailed reporting, otherwise DefaultReportSink.
 */
package unnamed;

public class ReporterDelegate implements ReportSink {
   public final ReportSink delegate = ReportConfig.getInstance().detailedReporting ? new DetailedReportSink() : new DefaultReportSink();

   public static Statistics.Reporter getStatsReporter() {
      // Returns null whenever the default sink was chosen, so callers must check before use.
      return getInstance().delegate instanceof DetailedReportSink ? (Statistics.Reporter) getInstance().delegate : null;
   }

   public static ReporterDelegate getInstance() {
      return ReporterDelegate.SingletonHolder.getInstance();
   }

   public static final class SingletonHolder {
      /**
       * Created when SingletonHolder is first initialized, which the JVM does once and
       * thread-safely on first access.
       */
      public static final ReporterDelegate instance = new ReporterDelegate();

      public static ReporterDelegate getInstance() {
         return instance;
      }
   }
}
