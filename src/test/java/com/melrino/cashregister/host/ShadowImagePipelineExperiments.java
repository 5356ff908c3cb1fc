package com.melrino.cashregister.host;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Fresco's native code: the host loads none of Fresco's native libraries, so
 * Fresco's own switch for that, isNativeCodeDisabled, answers true. Fresco then takes its Java
 * paths: Java-heap memory chunks (BufferMemoryChunk) instead of NativeMemoryChunk, and the simple
 * transcoder (BitmapFactory) instead of the native JPEG transcoder; the platform decoder
 * (BitmapFactory) decodes as before.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
