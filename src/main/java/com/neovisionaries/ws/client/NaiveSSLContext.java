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
    private NaiveSSLContext()
    {
    }


    /**
     * Invoke {@link SSLContext#getInstance(String)} and initialize
     * the instance by {@link SSLContext#init(KeyManager[], TrustManager[], SecureRandom)
     * sslContext.init(null, trustManagers, null)} where {@code trustManagers} contains
     * a naive implementation of {@link X509TrustManager}.
     *
     * <p>
     * The parameters passed to the init method call are {@code null}, {@code
     * trustManagers} and {@code null}.
     * </p>
     *
     * <p>
     * The code fragment below:
     * </p>
     *
     * <pre style="border: 1px solid gray;">SSLContext sslContext = <b style="color: purple;">NaiveSSLContext</b>.{@link #getInstance(String) getInstance}(protocol);</pre>
     *
     * <p>
     * is equivalent to:
     * </p>
     *
     * <pre style="border: 1px solid gray;">  // A naive implementation of {@link X509TrustManager}.
     *  public class NaiveTrustManager implements {@link X509TrustManager}
     *  {
     *      public void checkClientTrusted(X509Certificate[] chain, String authType) {}
     *      public void checkServerTrusted(X509Certificate[] chain, String authType) {}
     *      public X509Certificate[] getAcceptedIssuers() { return null; }
     *  }
     *
     *  // Create an instance of {@link TrustManager} array.
     *  <span style="color: green;">{@link TrustManager}[] trustManagers = new {@link TrustManager}[]{ new NaiveTrustManager() };</span>
     *
     *  // Create an instance of {@link SSLContext}.
     *  <span style="color: green;">{@link SSLContext} sslContext = {@link SSLContext#getInstance(String) SSLContext.getInstance}(protocol);</span>
     *
     *  // Initialize the {@link SSLContext} instance with a <b>naive</b>
     *  // implementation of {@link X509TrustManager}.
     *  <span style="color: green;">sslContext.{@link SSLContext#init(KeyManager[], TrustManager[], SecureRandom) init}(null, trustManagers, null);</span></pre>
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


    public static SSLContext getInstance(String protocol, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException
    {
        return init(SSLContext.getInstance(protocol, provider));
    }


    public static SSLContext getInstance(String protocol, Provider provider) throws NoSuchAlgorithmException
    {
        return init(SSLContext.getInstance(protocol, provider));
    }


    /**
     * Initialize the given {@link SSLContext} instance with a
     * <b>naive</b> implementation of {@link X509TrustManager}.
     */
    private static SSLContext init(SSLContext sslContext)
    {
        try
        {
            sslContext.init(null, new TrustManager[] { new NaiveTrustManager() }, null);
        }
        catch (KeyManagementException e)
        {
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
