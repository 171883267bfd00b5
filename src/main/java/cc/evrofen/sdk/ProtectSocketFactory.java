/*
 * Socket factory in which every create path runs through bindProtected. Each socket is bound
 * locally, and while the SDK reports the VPN as On, its descriptor is passed over a Unix-domain
 * socket named protect_path in the no-backup directory before the socket is returned. The
 * connecting overloads then connect and close the socket if the connect fails. Bind or handoff
 * failures close the socket and surface as RuntimeException.
 */
package cc.evrofen.sdk;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class ProtectSocketFactory extends SocketFactory {

  /**
   * Precondition: Sdk.configure must have run, because Sdk.instance() is used after the bind. When
   * the bind fails, the socket is closed before the RuntimeException carries the cause out.
   */
  public static Socket bindProtected(InetSocketAddress address) {
    Socket s = new Socket();
    try {
      s.bind(address);
    } catch (IOException e) {
      e.getMessage();
      try {
        s.close();
      } catch (IOException e2) {
      }
      throw new RuntimeException("generate tcp port errror", e);
    }

    Sdk sdk = Sdk.instance();
    // Any status other than On returns the socket as bound, with no handoff.
    switch (sdk.vpnStatus()) {
      case On:
        // While the VPN is on, pass the socket's descriptor over the protect_path socket and wait for the reply.
        File protectPath = new File(sdk.getNoBackDir(), "protect_path");
        LocalSocketAddress protectAddress = new LocalSocketAddress(protectPath.toString(),
            LocalSocketAddress.Namespace.FILESYSTEM);
        LocalSocket localSocket = new LocalSocket();
        try {
          localSocket.connect(protectAddress);
          // The descriptor goes out as ancillary data with the next write, so it must be set
          // before the byte below is written.
          localSocket.setFileDescriptorsForSend(new FileDescriptor[]{FdLoader.getFileDescriptorFromSock(s)});
          // This one-byte write carries the descriptor; its value is never read back on this side.
          localSocket.getOutputStream().write(42);
          localSocket.getOutputStream().flush();
          // Blocks until one byte or end of stream arrives. The reply's value is not checked.
          localSocket.getInputStream().read();
        } catch (Exception e) {
          e.getMessage();
          e.printStackTrace();
          try {
            s.close();
          } catch (IOException e2) {
          }
          throw new RuntimeException("protect socket error", e);
        } finally {
          // The local socket is closed on both paths; the bound socket s is closed only when the
          // handoff failed.
          try {
            localSocket.close();
          } catch (Exception e) {
          }
        }
        break;
      default:
        break;
    }

    return s;
  }

  public ProtectSocketFactory() {
  }

  @Override
  public Socket createSocket() {
    // The wildcard address with port 0 lets the system pick any interface and a free ephemeral
    // port.
    InetSocketAddress address = new InetSocketAddress("0.0.0.0", 0);
    return bindProtected(address);
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    // The name is resolved before any socket exists, so an UnknownHostException leaves nothing
    // open.
    InetAddress address = InetAddress.getByName(host);
    return createSocket(address, port);
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws UnknownHostException {
    InetAddress address = InetAddress.getByName(host);
    return createSocket(address, port, localHost, localPort);
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    // Delegates to the no-argument overload, so this socket is bound to the wildcard address
    // before it connects.
    Socket s = createSocket();
    connectOrClose(s, new InetSocketAddress(host, port));
    return s;
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localHost, int localPort) {
    InetSocketAddress localAddress = new InetSocketAddress(localHost, localPort);
    Socket s = bindProtected(localAddress);
    try {
      connectOrClose(s, new InetSocketAddress(address, port));
    } catch (IOException e) {
      // This override declares no IOException, so connect failures come out wrapped in
      // RuntimeException, unlike the two-argument overload.
      throw new RuntimeException("connect error", e);
    }
    return s;
  }

  /** Connects the socket, closing it if the connect fails. */
  private static void connectOrClose(Socket s, InetSocketAddress address) throws IOException {
    try {
      s.connect(address);
    } catch (IOException e) {
      try {
        s.close();
      } catch (IOException e2) {
      }
      // Rethrows the original exception, so callers see the connect cause and not a close error.
      throw e;
    }
  }

}
