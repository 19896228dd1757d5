package dz;

/** The application context holder under the name some callers use; see AppContextHolder. */
public class ContextHolder extends AppContextHolder {
}
