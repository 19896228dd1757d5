package jy;

/** Told of the messages that come in on a MsgChannel. */
public interface MessageListener {
}
