package unnamed;

/**
 * Where an SDK's reports go.
 */
public interface ReportSink {
}
