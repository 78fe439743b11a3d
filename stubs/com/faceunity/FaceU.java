// Stand-in for FaceUnity's beauty-filter renderer (com.faceunity.FaceU), not served by the registry and used
// only under licence: the licence check stays refused, so no renderer is ever created or attached.
package com.faceunity;

import android.content.Context;
import android.view.View;

public class FaceU {

    public enum VIDEO_FRAME_FORMAT {I420}

    public interface Response<T> {
        void onResult(T instance);
    }

    private FaceU() {
    }

    /** The licence check: no licence is held, so it is always refused. */
    public static boolean hasAuthorized() {
        return false;
    }

    /** Creates the renderer into the container only when licensed; refused here, so the response never comes. */
    public static void createAndAttach(Context context, View container, Response<FaceU> response) {
        if (!hasAuthorized()) return;
        response.onResult(new FaceU());
    }

    /** Frames pass through unchanged: the beauty filter is the licensed part. */
    public void effect(byte[] data, int width, int height, VIDEO_FRAME_FORMAT format) {
    }

    public void destroy() {
    }
}
