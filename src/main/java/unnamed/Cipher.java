/*
 * Transforms a byte array with a key, reporting failure as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface Cipher {
  byte[] process(
    byte[] data,
    byte[] key
  ) throws GeneralSecurityException;
}
