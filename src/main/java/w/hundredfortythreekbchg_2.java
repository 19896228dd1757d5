package w;

/** A line drawn on the map (the made-up name its callers write). */
public interface hundredfortythreekbchg_2 {
}
