/*
 * Supplies the user's uid, phone, token and whether they are logged in.
 */
package xm;

public interface UserInfoProvider {
    String getUid();

    String getPhone();

    boolean isLogin();

    String getToken();
}
