// Stand-in for the download library's HttpRequest (cn.finalteam.okhttpfinal), which no registry serves.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file with OkHttp on a worker thread; the callback runs on the main thread.
 */
public class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(final String url, final File target, final FileDownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    done = save(url, target, main, callback);
                } catch (IOException | RuntimeException e) {
                    done = false;
                }
                if (!done) {
                    target.delete();
                }
                final boolean ok = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onDone();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the body to target and reports progress about twice a second. False when the server
     * does not answer with success.
     */
    private static boolean save(String url, File target, Handler main, FileDownloadCallback callback) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            body.close();
            return false;
        }
        File folder = target.getAbsoluteFile().getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        long total = body.contentLength();
        long received = 0;
        long lastReceived = 0;
        long lastTime = SystemClock.elapsedRealtime();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                received += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= 500 || received == total) {
                    long speed = (received - lastReceived) * 1000 / Math.max(now - lastTime, 1);
                    progress(main, callback, total > 0 ? (int) (received * 100 / total) : 0, speed);
                    lastReceived = received;
                    lastTime = now;
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return true;
    }

    private static void progress(Handler main, final FileDownloadCallback callback, final int percent, final long speed) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(percent, speed);
            }
        });
    }
}
