/*
 * Tests SslContextFactory, which builds a TLS socket factory from one PEM certificate, plus a
 * trust manager that accepts a server presenting that certificate and rejects a different one.
 * Blank or malformed PEM must yield null from the parser, and a factory built from text that is
 * not PEM must trust nothing, not even the otherwise pinned certificate.
 */
package ssl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/** The pinned TLS context trusts its own certificate and nothing else. */
public class SslContextFactoryTest {

    /**
     * Two separate PEM certificates: PINNED is handed to the factory, and OTHER is used only as a
     * chain the trust manager must reject.
     */
    static final String PINNED = "-----BEGIN CERTIFICATE-----\nMIIBRTCB66ADAgECAghElo9O+rZKlTAKBggqhkjOPQQDAjAWMRQwEgYDVQQDEwtw\naW5uZWQudGVzdDAgFw0yNjEyMTQwODMwMDVaGA8yMTI2MTEyMDA4MzAwNVowFjEU\nMBIGA1UEAxMLcGlubmVkLnRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARc\nhm0wj1jYwOcfHpSsaJuj3v7kGEieFiT3kecGV0pWSAG0GBqv6SU56BXCucxmrkR0\niYRFWI7mqvhCGKH6myAVoyEwHzAdBgNVHQ4EFgQUsvjRxi3so7mTmkLJIBufSgHN\nqiMwCgYIKoZIzj0EAwIDSQAwRgIhAK7ewN6P29LKHhKmJv4nG4M9wA823r0oiQFH\n6skzX6qNAiEAjBNlCojMqJqiWNRDFMymMeEWMya/FgW07cCz/aH4y+Y=\n-----END CERTIFICATE-----";
    static final String OTHER = "-----BEGIN CERTIFICATE-----\nMIIBQzCB6qADAgECAgkArBbbWBMjlB0wCgYIKoZIzj0EAwIwFTETMBEGA1UEAxMK\nb3RoZXIudGVzdDAgFw0yNjEyMTQwODMwMDdaGA8yMTI2MTEyMDA4MzAwN1owFTET\nMBEGA1UEAxMKb3RoZXIudGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABLq5\nsOV1GRsVV9DGDjioG2To1AxVK8WDZtUVDkzhCgFBPcoyy2VNXyp9BmomlEDcufuu\n3E34N5Wm7d/buzT1+zCjITAfMB0GA1UdDgQWBBSL7DHtFF7lscay6zhRdYqw2ggc\nZzAKBggqhkjOPQQDAgNIADBFAiEAiWthYuxdhDGXaGkQiM2/psudev3KvEiecxm3\n+bV9TrcCIEO8ynNO+/kc2esiy8VxJNi2GTeShp4qKLmViSLxN1zn\n-----END CERTIFICATE-----";

    @Test
    public void trustsOnlyThePinnedCertificate() throws Exception {
        SslContextFactory factory = new SslContextFactory(PINNED);
        assertNotNull(factory.getSocketFactory());
        // parseCertificate is static, so the test parses both PEMs itself to build the
        // one-certificate chains passed to the trust manager.
        X509Certificate pinned = SslContextFactory.parseCertificate(PINNED);
        X509Certificate other = SslContextFactory.parseCertificate(OTHER);

        // checkServerTrusted reports rejection only by throwing CertificateException. The pinned
        // chain passes silently, and the fail() after the second call runs only if no exception is
        // thrown.
        factory.trustManager.checkServerTrusted(new X509Certificate[]{pinned}, "ECDHE_ECDSA");
        try {
            factory.trustManager.checkServerTrusted(new X509Certificate[]{other}, "ECDHE_ECDSA");
            fail("other certificate trusted");
        } catch (CertificateException expected) {
        }
    }

    @Test
    public void blankOrBrokenPemTrustsNothing() throws Exception {
        // parseCertificate returns null, without throwing, both for whitespace and for PEM armour
        // around content that cannot be decoded.
        assertNull(SslContextFactory.parseCertificate("  "));
        assertNull(SslContextFactory.parseCertificate("-----BEGIN CERTIFICATE-----\nbroken\n-----END CERTIFICATE-----"));
        // A factory built from text that is not PEM still constructs, but its trust manager then
        // rejects even the pinned certificate.
        SslContextFactory factory = new SslContextFactory("not a pem");
        try {
            factory.trustManager.checkServerTrusted(
                    new X509Certificate[]{SslContextFactory.parseCertificate(PINNED)}, "ECDHE_ECDSA");
            fail("trusted without a pinned certificate");
        } catch (CertificateException expected) {
        }
    }
}
