/*
 * URL handler with default port 80 that opens no connection for any URL.
 */
package unnamed

import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

object HttpStreamHandler : URLStreamHandler() {
    override fun getDefaultPort(): Int = 80
    override fun openConnection(u: URL): URLConnection? {
        return null
    }
}
