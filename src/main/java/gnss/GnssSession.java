package gnss;

/** One GNSS listening session of the monitor; GnssMonitor keeps the current one in its field. */
public class GnssSession {
}
