package unnamed;

/**
 * The report sink used without detailed reporting.
 */
public class DefaultReportSink implements ReportSink {
}
