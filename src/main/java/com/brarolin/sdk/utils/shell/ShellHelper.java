/*
 * Provides a lazily created singleton with two helpers: one reads an Android system property
 * through reflection, and the other runs a command in a new sh process and collects its standard
 * output. The nested holder class is loaded only on the first getInstance call, so creation is
 * thread-safe without locking. Both helpers swallow failures and return null instead of throwing.
 */
package com.brarolin.sdk.utils.shell;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellHelper {

    private ShellHelper() {}

    private static class Holder {
        private static final ShellHelper INSTANCE = new ShellHelper();
    }

    public static final ShellHelper getInstance(){
        return Holder.INSTANCE;
    }

    // Reads in 512-byte chunks and stops after the first chunk that is not full.
    private static String readStream(BufferedInputStream is) {
        if (is == null)
            return "";
        byte[] buffer = new byte[512];
        int avaiLen;
        StringBuilder sb = new StringBuilder();
        try {
            while ((avaiLen = is.read(buffer)) > 0) {
                // Each chunk is decoded on its own with the platform default charset, so a
                // multibyte character split across a 512-byte boundary comes out garbled.
                sb.append(new String(buffer, 0, avaiLen));
                if (avaiLen < 512)
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sb.toString();
    }
    public String getSystemProperty(String key) {
        try {
            // SystemProperties is reached by reflection; a missing class or method, or any error
            // it throws, lands in the catch and yields null.
            Object r = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return r != null ? (String) r : null;
        } catch (Throwable e) {

        }
        return null;
    }
    // Runs the command through "sh" and returns its standard output, or null on failure.
    public String execShell(String cmd) {
        Process p = null;
        BufferedInputStream rdInStr = null;
        BufferedOutputStream wrOutStr = null;
        try {
            p = Runtime.getRuntime().exec("sh");
            wrOutStr = new BufferedOutputStream(p.getOutputStream());
            rdInStr = new BufferedInputStream(p.getInputStream());
            wrOutStr.write(cmd.getBytes());
            wrOutStr.write('\n');
            wrOutStr.flush();
            // Closing stdin sends end-of-file to sh, so it exits after the single command instead
            // of waiting for more input.
            wrOutStr.close();
            String read = readStream(rdInStr);
            String chunk;
            // readStream stops at the first short read, so it is called again until it returns an
            // empty string, which happens once the stream reaches its end.
            while (!(chunk = readStream(rdInStr)).isEmpty())
                read += chunk;
            p.waitFor();
            return read;
        } catch (Exception e) {
        }finally {
            if (wrOutStr != null) {
                try {
                    wrOutStr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (rdInStr != null) {
                try {
                    rdInStr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null)
                p.destroy();
        }
        return null;
    }
}
