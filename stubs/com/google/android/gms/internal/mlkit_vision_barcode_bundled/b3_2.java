// Stand-in for the outside task helper that gives a result already completed.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import tasks.PendingResult;

public final class b3_2 {
    public static PendingResult p(Object value) {
        PendingResult result = new PendingResult();
        result.result = value;
        result.complete = true;
        return result;
    }
}
