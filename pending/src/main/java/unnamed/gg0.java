package unnamed;

/**
 * Every method here is an empty no-op taking the instance and the event.
 */
public final class gg0 {

  public static void a(hg0 _this, aq1 event) {
  }

  public static void b(hg0 _this, aq1 event) {
  }

  public static void c(hg0 _this, aq1 event) {
  }

  public static void d(hg0 _this, aq1 event) {
  }

  public static void e(hg0 _this, aq1 event) {
  }
}
