package lx;

/** One playing session of a player. */
public class PlayerSession {
}
