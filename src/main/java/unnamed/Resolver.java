package unnamed;

public abstract class Resolver {
  public abstract ResolvedName lookup(String name);

  /**
   * Falls back to ResolvedName.of(name) whenever lookup returns null, so resolve itself never yields the
   * lookup's null.
   */
  public final ResolvedName resolve(String name) {
    ResolvedName resolved = lookup(name);
    return resolved == null 
        ? ResolvedName.of(name)
        : resolved;
  }
  
  public static Resolver empty() {
    return new Resolver() {
      @Override
      public ResolvedName lookup(String key) {
        return null;
      }
    };
  }
}
