package unnamed;

/**
 * A value resolved by name; of takes the name itself as the value.
 */
public final class ResolvedName {
  public final String name;

  public ResolvedName(String name) {
    this.name = name;
  }

  /**
   * This is the same as the constructor; no lookup is done.
   */
  public static ResolvedName of(String name) {
    return new ResolvedName(name);
  }
}
