// Stand-in for strongSwan's LocalCertificateKeyStoreProvider: an empty security provider.
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {
    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "strongSwan local certificate store");
    }
}
