// Stand-in for Google Play Games' GoogleApiClient: no network; connect() connects.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connected at once here; the real client connects asynchronously.
     */
    public void connect() {
        connected = true;
    }
}
