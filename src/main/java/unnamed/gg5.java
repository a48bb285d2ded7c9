/*
 * Reads up to three Long values from an encoded string through StringEncodedMap.readMap and writes
 * them back as a map under the same keys.
 */
package unnamed;

import java.util.HashMap;

/**
 * Holds three Long values stored under the keys 0, 1 and 2.
 */
public final class gg5 extends StringEncodedMap<Integer, Long> {

  public Long a, b, c;

  public gg5(final String content) {
    load(content);
  }


  @Override
  public final void load(final String content) {
    HashMap<Integer, Long> map = StringEncodedMap.readMap(content);
    // A null map leaves a, b and c unchanged, so the constructor then leaves them null; toMap
    // still puts all three keys, null values included.
    if (map != null) {
      this.a = map.get(0);
      this.b = map.get(1);
      this.c = map.get(2);
    }
  };
  
  @Override
  public final HashMap<Integer, Long> toMap() {
    HashMap<Integer, Long> map = new HashMap<>();
    map.put(0, a);
    map.put(1, b);
    map.put(2, c);
    return map;
  }
}
