package com.solreren.didipark.core.lib.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * 验证器
 * Handles auth credentials for Requests.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an authentication token.
     *
     * @throws AuthFailureError If authentication did not succeed
     */
    String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     */
    void invalidateAuthToken(String authToken);
}
