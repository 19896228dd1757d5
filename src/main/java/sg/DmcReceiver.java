package sg;

/** A DmcListener under the name the serving part uses. */
public interface DmcReceiver<T> extends DmcListener<T> {
}
