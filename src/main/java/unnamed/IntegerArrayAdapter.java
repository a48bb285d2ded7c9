package unnamed;

public final class IntegerArrayAdapter implements td<int[]> {
  @Override
  public String a() {
    return "IntegerArrayPool";
  }

  @Override
  public int b() {
    // Fixed per-element figure returned for int arrays; here it matches the byte size of an int.
    return 4;
  }

  @Override
  public int c(int[] array) {
    // Size is reported in elements, not bytes.
    return array.length;
  }

  @Override
  public int[] newArray(int size) {
    return new int[size];
  }
}
