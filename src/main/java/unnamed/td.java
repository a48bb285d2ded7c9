package unnamed;

/**
 * An array type kept in an array pool: its tag, element size in bytes, length of an array, and a new array.
 */
public interface td<T> {
  String a();

  int b();

  int c(T array);

  T newArray(int size);
}
