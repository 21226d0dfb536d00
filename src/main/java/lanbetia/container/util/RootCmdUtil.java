/*
 * Runs shell commands through su and reads their output; its one public use reads the HDMI
 * connector status file.
 */
package lanbetia.container.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 执行ROOT命令
 */
public final class RootCmdUtil {

    // hdmi是否连接
    public static final String HDMI_ENABLED = "cat /sys/class/drm/card0-HDMI-A-1/status";

    /**
     * 判断hdmi是否插入
     *
     * @return true hdmi 已连接
     */
    public static boolean HDMIEnabled() {
        // Returns true for any output other than exactly disconnected. Output of connected gives
        // true, and an empty result from a failed su call also gives true.
        return !"disconnected".equals(execRootCmd(HDMI_ENABLED));
    }

    /**
     * 执行ROOT命令
     *
     * @param cmd 命令
     * @return 执行结果
     */
    private static String execRootCmd(String cmd) {
        String result = "";
        DataOutputStream os = null;
        DataInputStream dataInputStream = null;
        try {
            Process process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            dataInputStream = new DataInputStream(process.getInputStream());
            // The command is written to su's standard input, followed by exit. The exit makes the
            // shell end, so the read loop below reaches end of stream.
            os.writeBytes(cmd + "\n");
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
            String line;
            while ((line = dataInputStream.readLine()) != null) {
                // Lines are joined with no separator, so a one-line status file yields its text
                // without the newline.
                result += line;
            }
            process.waitFor();
        } catch (Exception e) {
            // On failure, the text read so far, or the empty string, is returned.
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
