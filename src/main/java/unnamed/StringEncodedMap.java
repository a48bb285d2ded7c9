/*
 * Subclasses fill themselves from a string in load and give their contents as a HashMap. toString
 * writes that map with Java serialisation and Base64, and readMap reverses this.
 */
package unnamed;

import android.util.Base64;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * A map of values kept as a string: the map serialised and Base64-encoded; readMap reads such a string back.
 */
public abstract class StringEncodedMap<K, V> {
  public abstract void load(String content);

  public abstract HashMap<K, V> toMap();

  @SuppressWarnings("unchecked")
  public static <K, V> HashMap<K, V> readMap(String content) {
    try {
      // Bad Base64, a bad stream or an object that is not a HashMap gives null. The key and value
      // types are not checked here.
      return (HashMap<K, V>) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(content, 0))).readObject();
    } catch (IOException | ClassNotFoundException | IllegalArgumentException | ClassCastException e) {
      return null;
    }
  }

  @Override
  public String toString() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(toMap());
      out.close();
      // Flag 0 is Base64.DEFAULT, so the text is padded and wrapped across lines.
      return Base64.encodeToString(bytes.toByteArray(), 0);
    } catch (IOException e) {
      return null;
    }
  }
}
