// The host's part: MediaStore.Images.Media.getBitmap decodes the Uri's content as a device does.
package com.fenvitix.mmc;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * A Robolectric shadow. Once a test configures it, getBitmap decodes the bytes the ContentResolver
 * opens for the Uri, instead of running Robolectric's own implementation.
 */
@Implements(MediaStore.Images.Media.class)
public class DeviceMediaStoreImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // try-with-resources closes the stream after decoding, even when decoding throws.
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
