package net.selrenix;

/** The app's HTTP-DNS settings handed to Carrot (HostProvider.getHttpDnsParam). */
public class HttpDnsParam {
}
