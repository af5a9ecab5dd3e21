// Stand-in for the SOCKS library's upstream proxy credentials ("user:pass").
package socksauth;

public class ProxyCredentials {
    public final String credentials;

    public ProxyCredentials(String credentials) {
        this.credentials = credentials;
    }
}
