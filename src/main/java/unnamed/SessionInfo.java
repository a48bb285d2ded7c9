/*
 * Copies name, type, count and timestamp from a SessionInfoBuilder when built. Only name can
 * change afterwards.
 */
package unnamed;

@KeepClass
public final class SessionInfo {
    public String name;
    public final String type;
    public final int count;
    public final long timestamp;

    public SessionInfo(SessionInfoBuilder info) {
        name = SessionInfoBuilder.getName(info);
        type = SessionInfoBuilder.getType(info);
        count = SessionInfoBuilder.getCount(info);
        timestamp = SessionInfoBuilder.getTimestamp(info);
    }
}
