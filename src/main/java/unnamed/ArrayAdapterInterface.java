package unnamed;

/**
 * An array type kept in an array pool: its tag, element size in bytes, length of an array, and a new array.
 */
public interface ArrayAdapterInterface<T> {
  String getTag();

  int getElementSizeInBytes();

  /**
   * Length in elements. For example, 16 ints at 4 bytes each take 64 bytes.
   */
  int getArrayLength(T array);

  T newArray(int size);
}
