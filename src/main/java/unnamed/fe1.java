package unnamed;

/**
 * A value resolved by name; a takes the name itself as the value.
 */
public final class fe1 {
  public final String name;

  public fe1(String name) {
    this.name = name;
  }

  public static fe1 a(String name) {
    return new fe1(name);
  }
}
