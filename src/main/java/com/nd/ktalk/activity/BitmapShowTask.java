/*
 * Gives the payment screen's product adapter one loaded image at a list position. PaymentHandler
 * builds this task on its background thread and posts it with runOnUiThread.
 */
package com.nd.ktalk.activity;

import android.graphics.Bitmap;

class BitmapShowTask implements Runnable {
    private final int index;
    private final Bitmap bitmap;
    final PaymentHandler handler;
    BitmapShowTask(final PaymentHandler handler, final int index, final Bitmap bitmap) {
        this.handler = handler;
        this.index = index;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        handler.thread.activity.productAdapter.putBitmap(index, bitmap);
    }
}
