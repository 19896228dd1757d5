package push;

/** Listens to the pushes of one kind, their bodies of type T. */
public interface PushListener<T> {
}
