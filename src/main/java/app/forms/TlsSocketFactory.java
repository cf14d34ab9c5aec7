/*
 * Passes socket creation and cipher-suite queries to a wrapped SSLSocketFactory, then narrows the
 * enabled protocols on each socket it returns. Each createSocket casts the delegate's result to
 * SSLSocket before setting the protocol list.
 */
package app.forms;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Wraps another factory and sets the enabled TLS protocols on every socket it creates
public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * This field is public and no constructor here sets it, so callers must assign it before the
     * first call.
     */
    public SSLSocketFactory delegate;

    /**
     * Cipher suites come from the delegate unchanged. Only the protocol lists differ from it.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing socket, and its enabled list includes TLSv1.
        SSLSocket ss = (SSLSocket) delegate.createSocket(s, host, port, autoClose);
        ss.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return ss;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket ss = (SSLSocket) delegate.createSocket(host, port);
        // Unlike the other four overloads, this one enables only TLSv1.1 and TLSv1.2.
        ss.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        return ss;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket ss = (SSLSocket) delegate.createSocket(host, port, localHost, localPort);
        ss.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return ss;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket ss = (SSLSocket) delegate.createSocket(host, port);
        ss.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return ss;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        SSLSocket ss = (SSLSocket) delegate.createSocket(address, port, localAddress, localPort);
        ss.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return ss;
    }
}
