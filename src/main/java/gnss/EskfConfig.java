package gnss;

/** Settings of the fusion (ESKF) engine that the experiments set. */
public class EskfConfig {
    /** Whether the engine runs its minimal system. */
    public static volatile boolean isNeedUseEskfMinSystem = false;
}
