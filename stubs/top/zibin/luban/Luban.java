// Stand-in for Luban (top.zibin:Luban is not served with the app's listener): re-encodes each image as
// JPEG with BitmapFactory + Bitmap.compress into the target dir on a worker thread; files under
// ignoreBy KB are passed through. Callbacks run on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder collects paths and settings; launch posts onStart, then runs compress on a new thread
 * per path and posts onSuccess or onError to the main thread. Files at or under ignoreBy KB
 * (default 100) return unchanged; larger ones are decoded whole and saved as quality-60 JPEG.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder ignoreBy(int kb) {
            mIgnoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            mTargetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            for (final String path : mPaths) {
                main.post(() -> mListener.onStart());
                new Thread(() -> {
                    try {
                        File out = compress(new File(path), dir);
                        main.post(() -> mListener.onSuccess(out));
                    } catch (Throwable e) {
                        main.post(() -> mListener.onError(e));
                    }
                }, "luban").start();
            }
        }

        private File compress(File src, File dir) throws IOException {
            if (src.length() <= mIgnoreKb * 1024L) {
                return src;
            }
            Bitmap bitmap;
            try (InputStream is = new FileInputStream(src)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            if (bitmap == null) {
                throw new IOException("无法解码图片: " + src);
            }
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "_" + src.getName().hashCode() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
