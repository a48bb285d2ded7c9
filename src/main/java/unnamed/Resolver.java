package unnamed;

public abstract class Resolver {
  public abstract fe1 lookup(String name);

  /**
   * Falls back to fe1.a(name) whenever lookup returns null, so resolve itself never yields the
   * lookup's null.
   */
  public final fe1 resolve(String name) {
    fe1 resolved = lookup(name);
    return resolved == null 
        ? fe1.a(name)
        : resolved;
  }
  
  public static Resolver empty() {
    return new Resolver() {
      @Override
      public fe1 lookup(String key) {
        return null;
      }
    };
  }
}
