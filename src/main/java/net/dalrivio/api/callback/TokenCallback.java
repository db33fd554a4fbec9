/*
 * Declares one method, getToken, which returns a CredentialsBean.
 */
package net.dalrivio.api.callback;

import net.dalrivio.api.CredentialsBean;

/**
 * Supplied by the host: hands out temporary credentials for the cloud speech service.
 * Called on a background thread; may return null when none are available.
 */
public interface TokenCallback {
    CredentialsBean getToken();
}
