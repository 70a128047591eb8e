/*
 * Loads one contact's head bitmap on the worker thread and then notifies a reply handler. It tries
 * the contact's own photo first, falls back to the contact's assigned bundled picture, and caches
 * the result.
 */
package com.nd.ktalk.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.pojo.ContactItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class PhotoLoadTask implements Runnable {

    private ContactItem contact;
    private Handler replyHandler;
    private Happy91CallApplication app;

    public PhotoLoadTask(Happy91CallApplication app, ContactItem contact, Handler replyHandler){
        this.contact = contact;
        this.app = app;
        this.replyHandler = replyHandler;
    }

    @Override
    public void run() {
        final int contactId = contact.getContactId();
        Bitmap bitmap = ContactUtil.loadContactPhoto(
                app.getContentResolver(), contact.getPhotoId());
        if (null == bitmap || bitmap.isRecycled()) {
            AssetManager assets = app.getAssets();
            try {
                final String assetName = "head/" + DefaultPhotoCache.getInstance(app).getAssetName(contactId);
                InputStream assetFile = assets.open(assetName);
                Options opts = new Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(assetFile, null, opts);
                assetFile.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A failed load neither caches anything nor sends a notice.
        if (null != bitmap && !bitmap.isRecycled()) {
            // The bounded queue keeps the bitmap strongly reachable. When offer fails because 100
            // entries are present, the oldest is polled and the offer is made again.
            if (!DefaultPhotoCache.recentBitmaps.contains(bitmap)) {
                if (!DefaultPhotoCache.recentBitmaps.offer(bitmap)) {
                    DefaultPhotoCache.recentBitmaps.poll();
                    DefaultPhotoCache.recentBitmaps.offer(bitmap);
                }
            }
            DefaultPhotoCache.photoCache.put(contactId, new SoftReference(bitmap));
            // Removing any pending message with what 1 before sending merges bursts, so loads that
            // finish within 200 ms of each other produce one message.
            replyHandler.removeMessages(1);
            replyHandler.sendEmptyMessageDelayed(1, 200);
        }
    }
}
