/*
 * Base addresses for a captcha service: an API host, a web host, and the captcha page under it.
 */
package captcha;

public class Urls {

    public static final String HOST = "https://security.captcha-service.example/";

    public static final String H5_HOST = "https://access-web.captcha-service.example";

    public static final String H5 = "https://access-web.captcha-service.example/captcha";

}
