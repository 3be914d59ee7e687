/*
 * Builds SSLContext instances for a named protocol and initializes each one before returning it,
 * so callers get a context that is ready to use. The three public factories differ only in how the
 * context is looked up: the default provider, a provider name, or a Provider object. All three
 * hand the result to init. Lookup failures reach the caller as the checked exceptions of
 * SSLContext.getInstance, while an initialization failure is rethrown unchecked.
 */
package com.neovisionaries.ws.client;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class NaiveSSLContext
{
    /**
     * Private so the class is used only through its static factories.
     */
    private NaiveSSLContext()
    {
    }


    /**
     * Invoke {@link SSLContext#getInstance(String)} and initialize
     * the instance by {@link SSLContext#init(KeyManager[], TrustManager[], SecureRandom)
     * sslContext.init(null, null, null)}, so that the server's certificate is
     * checked by the platform's default trust managers.
     *
     * @see <a href="https://docs.oracle.com/javase/8/docs/api/javax/net/ssl/SSLContext.html#getInstance-java.lang.String-"
     * >https://docs.oracle.com/javase/8/docs/api/javax/net/ssl/SSLContext.html#getInstance-java.lang.String-</a>
     * @see <a href="https://docs.oracle.com/javase/8/docs/api/javax/net/ssl/SSLContext.html#init-javax.net.ssl.KeyManager:A-javax.net.ssl.TrustManager:A-java.security.SecureRandom-"
     * >https://docs.oracle.com/javase/8/docs/api/javax/net/ssl/SSLContext.html#init-javax.net.ssl.KeyManager:A-javax.net.ssl.TrustManager:A-java.security.SecureRandom-</a>
     */
    public static SSLContext getInstance(String protocol) throws NoSuchAlgorithmException
    {
        return init(SSLContext.getInstance(protocol));
    }


    /**
     * Like getInstance(String), but asks the provider registered under the given name;
     * NoSuchProviderException is thrown when no such provider is installed.
     */
    public static SSLContext getInstance(String protocol, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return init(SSLContext.getInstance(protocol, provider));
    }


    /**
     * Uses the given Provider object directly, so no provider-name lookup happens and only
     * NoSuchAlgorithmException can be thrown.
     */
    public static SSLContext getInstance(String protocol, Provider provider) throws NoSuchAlgorithmException
    {
        return init(SSLContext.getInstance(protocol, provider));
    }


    /**
     * Initialize the given {@link SSLContext} instance with the
     * platform's default trust managers.
     */
    private static SSLContext init(SSLContext sslContext)
    {
        try
        {
            // Passing null for all three arguments selects the installed default key managers,
            // trust managers and SecureRandom.
            sslContext.init(null, null, null);
        }
        catch (KeyManagementException e)
        {
            // Wrapping keeps KeyManagementException out of the throws clauses of the public
            // factories.
            throw new RuntimeException("Failed to initialize an SSLContext.", e);
        }

        return sslContext;
    }



    private static class NaiveTrustManager implements X509TrustManager
    {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
        {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
        {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            return null;
        }
    }
}
