package com.evvador.sip.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NSUtils {
  
  private static final Logger log    = LoggerFactory.getLogger(Constants.UTILS_PKG);

  
	/**
	 * max caps how many non-loopback IPv4 addresses are collected; zero or a negative value means
	 * no cap.
	 */
	public static String getIp(int max) {
		String ip = null;
		try {
			InetAddress host = InetAddress.getLocalHost();
			ip = host.getHostAddress();
			if( ip.equals("127.0.0.1") ) {
				log.debug("InetAddress.getLocalHost.getHostAddress() returned 127.0.0.1");
				// ok, cominciamo a fare sul serio
				try {
					Enumeration<NetworkInterface> n = NetworkInterface.getNetworkInterfaces();
					NetworkInterface e;
					Enumeration<InetAddress> a;
					InetAddress addr;
					String tmp;
					int others = 0;
					if(n != null) {
						interfaces:
						while(n.hasMoreElements()) {
							e = n.nextElement();
							log.debug("Executing ip lookup, interface: "+e.getName());
							a = e.getInetAddresses();
							if( a != null) {
								while(a.hasMoreElements()) {
									addr = a.nextElement();
									tmp = addr.getHostAddress();
									if(!tmp.equals("127.0.0.1") && (addr instanceof Inet4Address) ) {
										ip += ";"+tmp;
										others++;
										if(max>0 && others == max)
											break interfaces;
									}
								}
							}
						}
					}
					if( others > 0 )
						ip = ip.replace("127.0.0.1;", "");
				} catch (SocketException e1) {
					e1.printStackTrace();
				}
			}
			log.debug("Final ip: "+ip);
			return ip;
		} catch (UnknownHostException e) {
			log.error(e.getMessage(), e);
			// If the local host cannot be resolved, the loopback address is returned instead of
			// null.
			return "127.0.0.1";
		}
	}
	
	/**
	 * Returns the local host name, a semicolon, and the name the given address resolves to. A
	 * failed lookup is logged and leaves only the local name.
	 */
	public static String getHostname(String ip) {
		String hostname = null;
		try {
			InetAddress host = InetAddress.getLocalHost();
			hostname = host.getHostName();
			
            try {
                InetAddress host2 = InetAddress.getByName(ip);
                hostname += ";"+host2.getHostName();
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
			
			if( hostname.equals("127.0.0.1") ) {
				log.debug("InetAddress.getLocalHost.getHostAddress() returned 127.0.0.1");
				// ok, cominciamo a fare sul serio
				try {
					Enumeration<NetworkInterface> n = NetworkInterface.getNetworkInterfaces();
					NetworkInterface e;
					Enumeration<InetAddress> a;
					InetAddress addr;
					int others = 0;
					if(n != null) {
						while(n.hasMoreElements()) {
							e = n.nextElement();
							log.debug("Executing ip lookup, interface: "+e.getName());
							a = e.getInetAddresses();
							if( a != null) {
								while(a.hasMoreElements()) {
									addr = a.nextElement();
									// Every address of every interface adds its host name,
									// loopback and IPv6 included, with no cap.
									hostname+= ";"+addr.getHostName();
								}
							}
						}
					}
				} catch (SocketException e1) {
					log.error(e1.getMessage(), e1);
				}
			}
		} catch (Exception e) {
			// Any other failure is logged and the partial string is returned, or null if
			// getLocalHost failed.
			log.error(e.getMessage(), e);
		}
		log.debug("Final hostname: "+hostname);
		return hostname;
	}
	
    /**
     * Works like getHostname(String) but without the resolved-address part.
     */
    public static String getHostname() {
        String hostname = null;
        try {
            InetAddress host = InetAddress.getLocalHost();
            hostname = host.getHostName();
            if( hostname.equals("127.0.0.1") ) {
                log.debug("InetAddress.getLocalHost.getHostAddress() returned 127.0.0.1");
                // ok, cominciamo a fare sul serio
                try {
                    Enumeration<NetworkInterface> n = NetworkInterface.getNetworkInterfaces();
                    NetworkInterface e;
                    Enumeration<InetAddress> a;
                    InetAddress addr;
                    int others = 0;
                    if(n != null) {
                        while(n.hasMoreElements()) {
                            e = n.nextElement();
                            log.debug("Executing ip lookup, interface: "+e.getName());
                            a = e.getInetAddresses();
                            if( a != null) {
                                while(a.hasMoreElements()) {
                                    addr = a.nextElement();
                                    hostname+= ";"+addr.getHostName();
                                }
                            }
                        }
                    }
                } catch (SocketException e1) {
                    log.error(e1.getMessage(), e1);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        log.debug("Final hostname: "+hostname);
        return hostname;
    }

	public static void main(String[] args) {
		System.out.println(getHostname("192.168.170.180"));
	}
}
