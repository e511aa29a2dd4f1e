/*
 * Streams a response body into a file on the calling network thread and posts byte progress to the
 * main thread; subclasses supply the INetCallback result methods.
 */
package aldevel.appbase.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import aldevel.appbase.Globals;

import okhttp3.Response;

/**
 * 下载到destDir/destFileName，inProgress报告(已下载字节数, 总字节数)
 */
public abstract class FileCallBack implements INetCallback<Object> {

    private final String mDestDir;
    private final String mDestFileName;

    public FileCallBack(String destDir, String destFileName) {
        mDestDir = destDir;
        mDestFileName = destFileName;
    }

    @Override
    public void parseNetworkResponse(Response response) throws Exception {
        File dir = new File(mDestDir);
        if (!dir.exists()) {
            // Creates missing parent directories too.
            dir.mkdirs();
        }
        long total = response.body().contentLength();
        byte[] buf = new byte[8192];
        long sum = 0;
        int len;
        int lastPercent = -1;
        // FileOutputStream truncates any existing file of that name.
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(new File(dir, mDestFileName))) {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // An unknown length (-1 or 0) keeps percent at 0.
                int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                // Posts only when the whole percent changes: with total 1000000, 8192 bytes gives
                // 0 (posted, as the last value was -1) and 16384 gives 1, which caps posts at
                // about 101.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long done = sum;
                    Globals.UI_HANDLER.post(() -> inProgress(done, total));
                }
            }
            fos.flush();
        }
    }
}
