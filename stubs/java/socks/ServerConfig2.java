// Stand-in for the SOCKS library's per-server config: nothing to set up beyond the defaults.
package socks;

public class ServerConfig2 {
    public void init() {
    }
}
