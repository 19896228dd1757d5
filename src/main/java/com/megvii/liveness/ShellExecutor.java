package com.megvii.liveness;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellExecutor {

    public static class InstanceHolder {
        public static final ShellExecutor instance = new ShellExecutor();
    }

    /**
     * Reads up to 512 bytes per call until the end of the stream, and any exception returns
     * whatever was read so far.
     */
    public static String readStream(BufferedInputStream reader) {
        byte[] buffer = new byte[512];
        int bytes = 0;
        StringBuilder output = new StringBuilder();
        try {
            // Only the end of the stream ends the loop; a short read may just be output still coming.
            while (true) {
                bytes = reader.read(buffer);
                if (bytes > 0) {
                    // Bytes are decoded with the platform default charset in 512-byte chunks.
                    output.append(new String(buffer, 0, bytes));
                }
                if (bytes < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output.toString();
    }

    /**
     * Runs the command through a single "sh" process and returns its standard output, or null if
     * any step throws. Its error output is discarded.
     */
    public String execShell(String command) {
        Process process = null;
        BufferedOutputStream stdoutWriter = null;
        BufferedInputStream resultStream = null;
        String resultStr = null;
        try {
            //Open command executor
            process = Runtime.getRuntime().exec("sh");

            //Open output stream from open program to write commands to program
            stdoutWriter = new BufferedOutputStream(process.getOutputStream());

            //Get the output of the program
            resultStream = new BufferedInputStream(process.getInputStream());
            // The error output, never read, goes to /dev/null so it cannot fill its pipe.
            stdoutWriter.write("exec 2>/dev/null\n".getBytes());
            stdoutWriter.write(command.getBytes());
            stdoutWriter.write('\n');
            stdoutWriter.flush();
            // Closing stdin sends end of input, so sh exits after the command and waitFor can
            // return.
            stdoutWriter.close();

            // Output is read to its end before waiting, so the process never blocks on a full pipe.
            resultStr = readStream(resultStream);
            process.waitFor();
            return resultStr;
        } catch (Exception e) {

        } finally {
            if (stdoutWriter != null) {
                try {
                    stdoutWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (resultStream != null) {
                try {
                    resultStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // The process is destroyed on every path, including after a successful read.
                process.destroy();
            }
        }
        return null;
    }

}
