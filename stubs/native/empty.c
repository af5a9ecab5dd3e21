/* Stand-in for the JNI libraries openconnect, stoken and androidbridge: no symbols, so that System.loadLibrary succeeds. */
