// Stand-in for the SOCKS library's server settings: the lists the app fills.
package socksconfig;

import java.util.Vector;

public class ServerSettings {
    public final Vector<Object> servers = new Vector<>();
    public final Vector<Object> sessions = new Vector<>();
}
