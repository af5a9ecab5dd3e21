// Stand-in for ics-openvpn's ConfigParser: reads the remote of an .ovpn text; a profile with no remote is refused.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    private String mRemoteHost;
    private String mRemotePort;
    private String mPort = "1194";

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader br = new BufferedReader(reader);
        String inlineTag = null;
        for (String line; (line = br.readLine()) != null; ) {
            line = line.trim();
            if (inlineTag != null) {
                // Inline blocks such as <ca> are skipped, while ics-openvpn keeps their contents
                // in the profile.
                if (line.equals("</" + inlineTag + ">")) inlineTag = null;
                continue;
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.matches("<[a-z-]+>")) {
                inlineTag = line.substring(1, line.length() - 1);
                continue;
            }
            String[] args = line.split("\\s+");
            // Only the first remote counts, while ics-openvpn makes a connection for each remote.
            if (args[0].equals("remote") && args.length > 1 && mRemoteHost == null) {
                mRemoteHost = args[1];
                if (args.length > 2) mRemotePort = args[2];
            } else if (args[0].equals("port") && args.length > 1) {
                mPort = args[1];
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (mRemoteHost == null) throw new ConfigParseError("No remote in the profile");
        VpnProfile profile = new VpnProfile();
        profile.mServerName = mRemoteHost;
        profile.mServerPort = mRemotePort != null ? mRemotePort : mPort;
        return profile;
    }
}
