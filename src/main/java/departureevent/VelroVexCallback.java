package departureevent;

/** Told by the recommended-departure manager's owner; the manager only keeps it. */
public interface VelroVexCallback {
}
