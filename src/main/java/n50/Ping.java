/*
 * Runs the system ping binary and extracts the responding IP address from its text output.
 * getUrlHost reduces a URL to its host, and pingUrl and runPing run ping and collect stdout plus
 * an elapsed-time tail. parseIpFromPing picks the address out of the first reply line or the PING
 * header. A ping run blocks until the process ends.
 */
package n50;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class Ping {
    public static final String CLOSE_PAREN = ")";
    public static final String ELAPSED_TIME_KEY = "elapsedTime";
    public static final String FROM_LOWER = "from";
    public static final String FROM_UPPER = "From";
    public static final String LOG_TAG = "UpgradeSDK_Ping";
    public static final String OPEN_PAREN = "(";
    public static final String PING_TAG = "PING";
    public static final int PINT_COUNT = 5;
    public static final int PINT_TIMEOUT = 10;

    /**
     * Returns "" for null or empty output and "*" when the output has neither a from line nor a
     * PING header; otherwise it returns the address found.
     */
    public static String parseIpFromPing(String output) {
        int index;
        // On a parse error the last partially extracted value is returned
        String result = "*";
        try {
            if (output == null || output.length() < 1) {
                return "";
            }
            // "From" is tested before "from", and the +5 skips the word and one following space.
            // If a "(" appears anywhere after that, the text between the first "(" and the first
            // ")" wins; for example "from HOST (ADDR): icmp_seq=1" gives ADDR.
            if (output.contains(FROM_UPPER)) {
                result = output.substring(output.indexOf(FROM_UPPER) + 5);
                if (result.contains(OPEN_PAREN)) {
                    result = result.substring(result.indexOf(OPEN_PAREN) + 1, result.indexOf(CLOSE_PAREN));
                } else {
                    // Otherwise the rest of that line is cut at the first ':' or, failing that,
                    // the first space. So "from ADDR: icmp_seq=1" gives ADDR, and "From ADDR
                    // icmp_seq=1" gives ADDR too. If neither character is present, substring(0,
                    // -1) throws and the catch below takes over.
                    result = result.substring(0, result.indexOf("\n"));
                    if (result.contains(":")) {
                        index = result.indexOf(":");
                    } else {
                        index = result.indexOf(" ");
                    }
                    result = result.substring(0, index);
                }
            } else if (output.contains(FROM_LOWER)) {
                result = output.substring(output.indexOf(FROM_LOWER) + 5);
                if (result.contains(OPEN_PAREN)) {
                    result = result.substring(result.indexOf(OPEN_PAREN) + 1, result.indexOf(CLOSE_PAREN));
                } else {
                    result = result.substring(0, result.indexOf("\n"));
                    if (result.contains(":")) {
                        index = result.indexOf(":");
                    } else {
                        index = result.indexOf(" ");
                    }
                    result = result.substring(0, index);
                }
            } else if (!output.contains(PING_TAG)) {
                return "*";
            } else {
                // Without any reply line, the address in parentheses on the PING header is used,
                // or "" if there is none.
                result = extractParenthesized(output);
            }
        } catch (Exception unused) {
            Logger2.error(LOG_TAG, "parseIpFromPing error");
        }
        return result;
    }

    public static String extractParenthesized(String output) {
        int open;
        // Requires a PING tag and a ")" after the first "("; the text inside the first such pair
        // is returned.
        if (output != null && output.contains(PING_TAG) && (open = output.indexOf(OPEN_PAREN)) > -1 && output.indexOf(CLOSE_PAREN) > open && output.indexOf(CLOSE_PAREN) <= output.length()) {
            return output.substring(open + 1, output.indexOf(CLOSE_PAREN));
        }
        return "";
    }

    public static String pingUrl(int count, int timeout, String host) {
        // A ttl of -1 makes runPing leave out the -t option.
        return runPing(count, timeout, -1, host);
    }

    public static String getUrlHost(String url) {
        try {
            // A malformed URL yields "", which getPingIp treats as nothing to ping.
            return new URL(url).getHost();
        } catch (Exception unused) {
            Logger2.error(LOG_TAG, "getUrlHost Error");
            return "";
        }
    }

    public static String runPing(int count, int timeout, int ttl, String host) {
        String command;
        if (ttl < 0) {
            // -c sets the packet count and -w the deadline in seconds; count 5 and timeout 10 give
            // "ping -c 5 -w 10 HOST".
            command = String.format("ping -c %d -w %d %s", count, timeout, host);
        } else {
            command = String.format("ping -c %d -w %d -t %d %s", count, timeout, ttl, host);
        }
        long startNanos = System.nanoTime();
        String output = "";
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            if (runtime != null) {
                process = runtime.exec(command);
            }
            if (process != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                float elapsed = 0.0f;
                while (true) {
                    // readLine blocks until ping writes a line or exits, so the call can last up
                    // to the deadline.
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    output = output + line + "\n";
                    if (line.contains(FROM_UPPER) || line.contains(FROM_LOWER)) {
                        // Elapsed is recomputed on every reply line, so it ends as the
                        // milliseconds from start to the last reply; for example 42000000 ns gives
                        // 42.0. With no reply it stays 0.0.
                        elapsed = ((float) (System.nanoTime() - startNanos)) / 1000000.0f;
                    }
                }
                // The " elapsedTime: N" tail follows the last newline, so parsing that cuts lines
                // at "\n" never sees it.
                output = output + " " + ELAPSED_TIME_KEY + ": " + elapsed;
            }
        } catch (Throwable th) {
            // A failure's message is appended to whatever output was gathered, so the caller still
            // gets a string, possibly one with no address.
            output = output + th.getMessage();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    // destroy ends the ping process if it is still running after reading stops.
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return output;
    }
}
