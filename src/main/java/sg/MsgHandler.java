package sg;

/** The DMC message handler under the name most handlers use; found by the lookup as handler.MsgHandler. */
public interface MsgHandler<T> extends handler.MsgHandler<T> {
}
