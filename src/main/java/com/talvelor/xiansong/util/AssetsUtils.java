/*
 * Reads files from the app's assets through the global application context, either as text or as
 * raw bytes. Each method reports a read error by printing the stack trace and returning a fallback
 * value instead of throwing.
 */
package com.talvelor.xiansong.util;

import com.talvelor.xiansong.GlobalApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtils {

    public static String getFromAssets(String fileName) {
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(GlobalApplication.getGlobalContext().getAssets().open(fileName))) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // Lines are joined with no separator, so a multi-line file comes back as a single
            // line. The return in finally hands back whatever was read, even after an exception.
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    public static byte[] getAssetsStyle(String fileName) {
        byte[] assetsStyle = null;
        InputStream audioInput = null;
        try {
            audioInput = GlobalApplication.getGlobalContext().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call. On
            // IOException the result is null.
            int length = audioInput.available();
            assetsStyle = new byte[length];
            audioInput.read(assetsStyle);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (audioInput != null) {
                try {
                    audioInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return assetsStyle;
    }

    public static String getFromAssetsFile(String fileName) {
        String Result = "";
        try (InputStream in = GlobalApplication.getGlobalContext().getAssets().open(fileName)) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            // Bytes are decoded with the platform default charset. On failure the result is the
            // empty string.
            Result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }
}
