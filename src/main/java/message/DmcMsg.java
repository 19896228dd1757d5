package message;

/** A DMC message under the name the push package uses. */
public class DmcMsg<T> extends tg.DmcMsg<T> {
}
