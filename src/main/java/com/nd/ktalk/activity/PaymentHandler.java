/*
 * Loads product images on the payment looper thread. Any message starts a pass over the activity's
 * products, fetching each image through ImageCacheUtil and posting usable bitmaps to the UI as
 * BitmapShowTask.
 */
package com.nd.ktalk.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.ktalk.pojo.PaymentGoods;
import com.nd.ktalk.util.ImageCacheUtil;

class PaymentHandler extends Handler {
    final PaymentLooperThread thread;

    PaymentHandler(final PaymentLooperThread thread, final Looper myLooper) {
        super(myLooper);
        this.thread = thread;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // The index follows list position, so each bitmap lands on its own product's row even when
        // earlier images were skipped.
        int index = 0;
        for (final PaymentGoods product : thread.activity.products) {
            final Bitmap bitmap = ImageCacheUtil.getBitmap(product.getImageUrl(), -1, true);
            // Null or recycled bitmaps are skipped, but they still advance the index.
            if (bitmap != null && !bitmap.isRecycled()) {
                // Posted before the interrupt check, so a stop still delivers the current image.
                thread.activity.runOnUiThread(new BitmapShowTask(this, index, bitmap));
            }
            // 检查线程
            if (thread.activity.productThread.isInterrupted()) {
                // 中途结束线程的情况
                break;
            }
            index++;
        }
    }
}
