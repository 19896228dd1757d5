package b60;

/** The app's receiver of the network library's notices (HostProvider.getNotifier). */
public interface Notifier {
}
