/*
 * Performs one GET request to a URL and fills a FetchResult with the status, timing, headers,
 * content length and the MD5 of the body, compared against an expected hash. fetch drives the
 * flow: openConnection configures the connection, readBytes drains the body, handleBody hashes and
 * checks it, and reportHost attaches host info on every exit path. Exceptions are turned into an
 * error code through ErrorCodes instead of propagating, unless that mapping itself throws.
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import host.HostResolver;
import sdk.util.Logger2;

public class HttpFetcher {
    /**
     * Static and shared by all instances; while it is null, HTTPS connections keep their default
     * socket factory.
     */
    public static SSLSocketFactory sslSocketFactory = null;
    public String url;
    public String expectedHash;

    public HttpFetcher(String url, String expectedHash) {
        this.url = url;
        this.expectedHash = expectedHash;
    }

    // 校验响应体的MD5，与期望值不一致时记录错误码 1008
    public void handleBody(FetchResult result, byte[] data) {
        String md5Hex = md5Hex(data);
        result.setContentMd5(md5Hex);
        // A null expectedHash also counts as a mismatch, since equals(null) is false.
        if (md5Hex != null && !md5Hex.equals(this.expectedHash)) {
            result.setErrorCode(1008);
        }
    }

    public FetchResult fetch() {
        FetchResult result = new FetchResult(this.url);
        result.markStart();
        HttpURLConnection connection = null;
        try {
            connection = openConnection(this.url);
            // Only getResponseCode is timed, where the request is sent and headers awaited;
            // reading the body is excluded.
            long requestStart = System.currentTimeMillis();
            int responseCode = connection.getResponseCode();
            long responseArrived = System.currentTimeMillis();
            int contentLength = connection.getContentLength();
            int elapsedMs = (int) (responseArrived - requestStart);
            // A clock step backwards gives a negative difference, which is clamped to 0.
            if (elapsedMs <= 0) {
                elapsedMs = 0;
            }
            // The HTTP status is offset by 2000, so 200 is recorded as 2200 and 404 as 2404.
            result.setResponse(2000 + responseCode, elapsedMs, connection.getHeaderFields(), contentLength);
            handleBody(result, readBytes(connection));
        } catch (Throwable th) {
            // Also reached when openConnection returned null, since getResponseCode then throws
            // NullPointerException.
            try {
                result.setErrorCode(ErrorCodes.fromThrowable(th));
            } catch (Throwable th2) {
                // Host reporting and disconnect still run before rethrowing, so cleanup happens
                // whether or not error mapping succeeds.
                reportHost(result);
                if (connection != null) {
                    connection.disconnect();
                }
                throw th2;
            }
            reportHost(result);
            if (connection != null) {
                connection.disconnect();
            }
            return result;
        }
        reportHost(result);
        connection.disconnect();
        return result;
    }

    // 将字节数组转换为MD5哈希值
    public String md5Hex(byte[] data) {
        String hex = "";
        try {
            // 获取MD5实例
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 更新MD5实例的数据
            md5.update(data);
            // 获取MD5哈希值
            byte[] digest = md5.digest();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                // Adding 256 forces three hex digits, e.g. byte 0x0a gives 266, "10a", and
                // substring(1) leaves the zero-padded "0a".
                String hexString = Integer.toString((digest[i] & 0xff) + 256, 16);
                // 拼接哈希值字符串
                hex = hex + hexString.substring(1);
            }
            return hex;
        } catch (Exception unused) {
            return "";
        }
    }
    // 读取HTTP连接的输入流中的数据
    public final byte[] readBytes(HttpURLConnection httpURLConnection) throws IOException {
        // 获取输入流
        InputStream inputStream = httpURLConnection.getInputStream();
        // 创建输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            // 从输入流中读取数据
            int read = inputStream.read(buffer);
            // read returns -1 only at end of stream; a 0-byte read just loops again.
            if (read < 0) {
                break;
            }
            // 将读取的数据写入输出流
            byteArrayOutputStream.write(buffer, 0, read);
        }
        return byteArrayOutputStream.toByteArray();
    }
    public final void reportHost(FetchResult result) {
        // The URL is parsed again on each call, and a fresh HostResolver is built every time.
        result.setHostInfo(new HostResolver(extractHost(this.url)).resolve());
    }
     // 获取URL的主机名
    public String extractHost(String urlString) {
        try {
            return new URL(urlString).getHost();
        } catch (Exception unused) {
            // A malformed URL yields an empty host rather than an exception.
            Logger2.warn("getUrlHost Error");
            return "";
        }
    }

    // 打开HTTP连接
    public final HttpURLConnection openConnection(String urlString) throws Throwable {
        // 创建URL对象
        URL url = new URL(urlString);
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
            if ((httpURLConnection instanceof HttpsURLConnection) && sslSocketFactory != null) {
                ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslSocketFactory);
            }
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            // A timeout surfaces as an exception in fetch, where it is mapped to an error code.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
        } catch (Exception e) {
            // Setup failures are logged and swallowed, returning a null or partly configured
            // connection; a bad URL string throws earlier, from the URL constructor outside this
            // try.
            Logger2.error("setupConnection fail " + e.getCause());
        }
        return httpURLConnection;
    }
}
