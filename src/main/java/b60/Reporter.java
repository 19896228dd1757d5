package b60;

/** The app's receiver of the network library's tracking events (HostProvider.getReporter). */
public interface Reporter {
}
