package d6;

/** What asked for a permission, handed back with its result (PermissionHandler.onRequestPermissionsResult). */
public interface PermissionRequester {
}
