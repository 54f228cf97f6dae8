// Stand-in for the Facebook SDK's Request: nothing is sent; photos and status updates are stored in
// the "facebook" folder under the session context's files directory.
package com.facebook;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A request stored locally in {@code new File(context.getFilesDir(), "facebook")}.
 */
public class Request {

    private final Session session;
    private final Bitmap image;
    private final String message;
    private final Callback callback;

    private Request(Session session, Bitmap image, String message, Callback callback) {
        this.session = session;
        this.image = image;
        this.message = message;
        this.callback = callback;
    }

    /**
     * Stores the image as photo_&lt;time&gt;.jpg (JPEG, quality 90); a null image answers with the
     * error "No photo to upload".
     */
    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        return new Request(session, image, null, callback);
    }

    /**
     * Appends the message as a line to status.txt.
     */
    public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
        return new Request(session, null, message, callback);
    }

    /**
     * Stores in the background and calls the callback on the main thread.
     */
    public void executeAsync() {
        new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                return store();
            }

            @Override
            protected void onPostExecute(Response response) {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        }.execute();
    }

    private Response store() {
        File folder = new File(session.getContext().getFilesDir(), "facebook");
        folder.mkdirs();
        try {
            if (message != null) {
                try (FileWriter writer = new FileWriter(new File(folder, "status.txt"), true)) {
                    writer.write(message + "\n");
                }
            } else {
                if (image == null) {
                    return new Response(new FacebookRequestError("No photo to upload"));
                }
                File photo = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (IOException e) {
            return new Response(new FacebookRequestError(e.getMessage()));
        }
        return new Response(null);
    }

    /**
     * Told when a request has finished.
     */
    public interface Callback {
        void onCompleted(Response response);
    }
}
