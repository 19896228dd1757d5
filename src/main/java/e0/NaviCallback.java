package e0;

/** Given to b0.NaviWrapper's navigator: told of the navigation's guidance events. */
public interface NaviCallback {
}
