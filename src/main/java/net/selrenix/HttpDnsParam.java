package net.selrenix;

/** The app's HTTP-DNS settings handed to Carrot (HostProvider.getHttpDnsParam): the input of HttpDnsConfig. */
public abstract class HttpDnsParam implements DnsInput {
}
