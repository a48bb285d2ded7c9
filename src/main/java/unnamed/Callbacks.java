/*
 * Routes log events through one optional static handler, and also declares a separate
 * single-method Callback interface for events.
 */
package unnamed;

public class Callbacks {

    public static Callbacks.LogHandler logHandler = null;

    public static void log(int type, Object... args) {
        if (logHandler == null) {
            return;
        }
        // Nothing happens while no handler is set. Any Exception the handler throws is printed and
        // swallowed, so logging never fails the caller.
        try {
            logHandler.handle(type, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface LogHandler {
        void handle(int type, Object... extra);
    }

    public interface Callback {
        void onEvent(Object event);
    }

}
