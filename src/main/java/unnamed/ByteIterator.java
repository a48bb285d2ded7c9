package unnamed;

import com.google.protobuf.ByteString;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iteration over the bytes contained in the string.
 */
public final class ByteIterator implements Iterator {
  /** Index of the next byte to be returned by the iterator. */
  public int position;
  /** Number of bytes in the source. */
  public final int length;
  public ByteString source;

  public ByteIterator(ByteString source) {
    this.source = source;
    this.position = 0;
    // The length is fixed at construction.
    this.length = source.size();
  }

  /**
   * Returns whether more bytes remain.
   */
  @Override
  public final boolean hasNext() {
    return position < length;
  }

  /**
   * Returns {@link #nextByte()} as a {@code Byte} rather than a primitive.
   */
  @Override
  public final Object next() {
    return nextByte();
  }

  /**
   * Throws {@link UnsupportedOperationException}.
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  // Returns the next byte as a primitive.
  public final byte nextByte() {
    try {
      return source.byteAt(position++);
    } catch (IndexOutOfBoundsException e) {
      throw new NoSuchElementException(e.getMessage());
    }
  }
}
