package x9;

/** The guidance's state. */
public class NaviState {
}
