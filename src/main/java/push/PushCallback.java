package push;

/** The push service's callback for pushes it receives. */
public interface PushCallback {
}
