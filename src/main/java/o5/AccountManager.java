package o5;

/** The assistant's account holder, kept by the voice listeners. */
public class AccountManager {
}
