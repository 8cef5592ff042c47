/*
 * Streams a file as an OkHttp request body and reports percent written to a listener through a
 * Handler on the main looper, so listener code can touch views directly. writeTo is the only place
 * that does work: it posts progress after each chunk it writes, posts onError and rethrows if
 * reading or writing fails, and posts onFinish once the loop has run to the end of the file and
 * the stream is closed.
 */
package com.rentevel.medicalhub.generalHelper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file part that reports how much of the file has been written, in percent. The callbacks run
 * on the main thread.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;
    private File mFile;
    private UploadCallbacks mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once before streaming and used as the divisor for every percent
        // below.
        final long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        int lastPercent = -1;
        FileInputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // uploaded is a long, so 100 * uploaded does not overflow for large files; e.g.
                // 1024 of 4096 bytes gives 25. A file length of 0 yields 100 instead of dividing
                // by zero.
                final int percent = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Only changed values are posted, and lastPercent starts at -1 so the first chunk
                // always posts; a 1 MB file in 2048-byte chunks takes 512 chunks but posts at most
                // 101 updates.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgressUpdate(percent);
                        }
                    });
                }
            }
        } catch (IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // onError is posted before the rethrow, so OkHttp still sees the failure and fails the
            // call.
            throw e;
        } finally {
            in.close();
        }
        // Reached only when the read loop ended without an exception.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
