package unnamed;

/**
 * The report sink of detailed reporting, which also reports statistics.
 */
public class DetailedReportSink implements ReportSink, Statistics.Reporter {
}
