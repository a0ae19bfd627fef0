package com.zenvonex.pavo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;

/**
 * The device's media store, through which a camera intent's file output is scanned (the intent asks it to):
 * the file stays its own uri.
 */
public class MediaScanner extends TestProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }
}
