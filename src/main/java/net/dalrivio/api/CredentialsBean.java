/*
 * Holds a temporary secret id, secret key and session token as one immutable value: all three are
 * set once in the constructor and only read back through getters.
 */
package net.dalrivio.api;

/**
 * Temporary credentials for the cloud speech service, as handed out by the host's
 * {@link net.dalrivio.api.callback.TokenCallback}.
 */
public class CredentialsBean {
    private final String tmpSecretId;
    private final String tmpSecretKey;
    private final String token;

    public CredentialsBean(String tmpSecretId, String tmpSecretKey, String token) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.token = token;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getToken() {
        return token;
    }
}
