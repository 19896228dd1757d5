package g0;

/** Given to b0.NaviWrapper's navigator: the trip a navigation belongs to. */
public class TraverInfo {
}
