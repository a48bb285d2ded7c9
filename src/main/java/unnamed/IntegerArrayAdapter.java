/*
 * Describes int arrays to an array pool: the pool tag, four bytes per element, the length of a
 * given array and allocation of a new one.
 */
package unnamed;

public final class IntegerArrayAdapter implements ArrayAdapterInterface<int[]> {
  @Override
  public String getTag() {
    return "IntegerArrayPool";
  }

  @Override
  public int getElementSizeInBytes() {
    return 4;
  }

  @Override
  public int getArrayLength(int[] array) {
    return array.length;
  }

  @Override
  public int[] newArray(int size) {
    return new int[size];
  }
}
