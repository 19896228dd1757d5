package k40;

/**
 * @Description: 集成方认证服务接口
 */
public interface AuthService {
    /**
     * 判断是否已经认证
     * @return 是已认证则返回true，否则返回false
     */
    boolean isAuthenticated();

    /**
     * 获取Token
     */
    String getToken();

    /**
     * 添加认证状态改变的监听
     * @param authListener 认证状态监听回调
     */
    void addAuthListener(AuthListener authListener);

    /**
     * 移除认证状态改变的监听
     * @param authListener 认证状态监听回调
     */
    void removeAuthListener(AuthListener authListener);


}
