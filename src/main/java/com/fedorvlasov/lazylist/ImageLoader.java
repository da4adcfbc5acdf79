/*
 * Loads bitmaps for ImageViews off the main thread. display notes the URL each view wants and
 * serves a memory-cache hit at once; otherwise it queues a job on a three-thread pool. The job
 * blocks while paused, then reads the image from a file named after the URL's hash, downloading it
 * first if absent. It caches the bitmap and posts the outcome to the main looper. pause, resume
 * and the queued jobs coordinate only through pauseLock and the paused flag.
 */
package com.fedorvlasov.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import hu.belsarel.cbacoupon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs on background threads. Decoded bitmaps stay in a memory cache and the
 * downloaded bytes in files under the cache dir. A view gets the bitmap only if it still waits
 * for that URL when the load ends.
 */
public class ImageLoader {
    private static final String LOG_TAG = ImageLoader.class.getSimpleName();

    /**
     * The budget is an eighth of the heap limit, counted in bytes because sizeOf returns bytes; a
     * 64 MB maxMemory allows 8,388,608 bytes before least recently used bitmaps are evicted.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // A 120×120 ARGB_8888 bitmap has 480 row bytes, so it counts 480 × 120 = 57,600.
            return value.getRowBytes() * value.getHeight();
        }
    };
    /**
     * Holds each view's latest requested URL; a later display call for the same view overwrites
     * it, and the posted result compares against it. Weak keys do not keep a discarded view alive.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three loads run at once; further jobs queue in submission order.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Results are posted to the main looper because views and listeners are touched there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private final File cacheDir;
    /**
     * Guarded by pauseLock; written by pause and resume and read only inside waitWhilePaused.
     */
    private boolean paused = false;

    public ImageLoader(Context context) {
        // mkdirs' result is ignored; if the folder already exists it stays as is.
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    public void DisplayImage(String url, ImageView imageView, ImageLoaderListener listener) {
        // Shows the stub drawable while the load runs.
        display(url, imageView, listener, true);
    }

    public void DisplayImageWithoutStubImage(String url, ImageView imageView, ImageLoaderListener listener) {
        // Leaves whatever the view already shows until the load ends.
        display(url, imageView, listener, false);
    }

    /** Loads wait while paused, for example while a finger drags the list. */
    public void pause() {
        synchronized (pauseLock) {
            // Only jobs that have not yet passed waitWhilePaused are held back; a job already
            // downloading finishes.
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            // notifyAll wakes every job blocked in waitWhilePaused, so they re-check the flag and
            // proceed.
            pauseLock.notifyAll();
        }
    }

    private void display(final String url, final ImageView imageView, final ImageLoaderListener listener, boolean stubImage) {
        // Recorded before the cache lookup, so a job still running for this view's earlier URL
        // will find a mismatch and drop its result.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // The listener is called synchronously on a cache hit, so it must not be null.
            listener.onSuccess();
            return;
        }
        if (stubImage) {
            imageView.setImageResource(R.drawable.cba_ikon);
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                final Bitmap loaded = getBitmap(url);
                if (loaded != null) {
                    // Later display calls for this URL then hit the memory cache and skip the
                    // pool.
                    memoryCache.put(url, loaded);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null here, when the view was collected or never recorded, also counts
                        // as a mismatch, so neither the view nor the listener hears about a stale
                        // load.
                        if (!url.equals(imageViews.get(imageView))) {
                            return;
                        }
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                            listener.onSuccess();
                        } else {
                            // onError is reported only while the view still waits for this URL.
                            listener.onError();
                        }
                    }
                });
            }
        });
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            // The loop re-checks the flag after each wake, so a spurious wakeup does not end the
            // wait.
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait, and the job goes on loading even if still
                    // paused.
                    return;
                }
            }
        }
    }

    /** From the file cache, else downloaded into it first; null when either fails. */
    private Bitmap getBitmap(String url) {
        // The name is the URL's hashCode in decimal; a hashCode of -42 gives a file named -42.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        try {
            // An existing file is reused without contacting the server, including files from
            // earlier runs.
            if (!file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                // Connect and read each time out after 10 seconds. The timeout exception is caught
                // below, so the result is null.
                conn.setReadTimeout(10000);
                InputStream is = conn.getInputStream();
                // written aside and renamed when whole, so a parallel load of the same URL never
                // decodes a part
                File part = File.createTempFile("part", null, cacheDir);
                OutputStream os = new FileOutputStream(part);
                byte[] buffer = new byte[4096];
                int read;
                // Copies 4 KB at a time until read returns -1 at the end of the stream.
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.close();
                is.close();
                conn.disconnect();
                part.renameTo(file);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                // Bytes that do not decode are removed, so the next request downloads them again
                // instead of failing on the same file.
                file.delete();
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure, network or file, is logged and becomes a null result, which the job
            // reports as onError.
            Log.e(LOG_TAG, "image load failed: " + url, e);
            return null;
        }
    }
}
