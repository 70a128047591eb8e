/*
 * Fills a message list row from a MessageItemModel and loads the row's icon asynchronously through
 * the SessionManager. bind and clear both drop any pending icon callback first, so a reused row
 * view cannot receive a bitmap for data it no longer shows. The model holds the current data and
 * records the checksum of the icon that loaded. Rows alternate between two backgrounds by
 * position.
 */
package com.nd.commplatform.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.widget.NdMessageListItem;

public class MessageItemBinder extends ListItemBinder {
	
	protected MessageItemModel model;
	protected NdMessageListItem itemView;
	/**
	 * Listener of the latest icon request; bind and clear destroy and null it before the row shows
	 * new content.
	 */
	protected NdCallbackListener iconCallback;
	
	public MessageItemBinder(NdMessageListItem view, MessageItemModel model) {
		itemView = view;
		this.model = model;
	}
	
	private void updateBackground() {
		// Even positions (0, 2, 4) take the even background and odd ones the other, giving striped
		// rows; it is recomputed on every bind because a recycled view can move to a new position.
		if(getPosition() % 2 == 0) {
			itemView.setBackgroundResource(DrawableIds.itemBackgroundEven);
		} else {
			itemView.setBackgroundResource(DrawableIds.itemBackgroundOdd);
		}
	}
	
	private void cancelIconLoad() {
		if(iconCallback != null) {
			iconCallback.destroy();
			iconCallback = null;
		}
	}


    protected void resetIcon() {
        itemView.iconImage.setImageResource(DrawableIds.defaultIcon);
    }

	public void bind(Object data) {
		// Cancelling first keeps a late reply for the previous data from overwriting the icon of
		// the new data.
		cancelIconLoad();
		model.setData(data);
		itemView.titleText.setText(model.getTitle());
		itemView.summaryText.setText(model.getSummary());
		itemView.timeText.setText(model.getTime());
		itemView.markView.setVisibility(View.GONE);
		
		updateBackground();
		loadIcon(model.getIconKey(), model.getIconPath());
	}
	
	protected void loadIcon(String iconName, String iconUrl) {
		// The default icon stays until the callback delivers a bitmap; with a null key no request
		// is made at all.
		resetIcon();
		if (iconName != null) {
			if(iconUrl == null) {
				// A missing URL is passed on as an empty string rather than null.
				iconUrl = "";
			}
			SessionManager sm = SessionManager.getInstance();
			iconCallback = new NdCallbackListener() {
				
				public void handleIcon(int retCode, NdIcon icon) {
					if(icon != null) {
						Bitmap bmp = icon.getImg();
						if(bmp != null) {
							// The checksum is stored only when a bitmap arrived, so a reply
							// without an image leaves the model's checksum unchanged.
							model.setCheckSum(icon.getCheckSum());
							itemView.iconImage.setImageBitmap(bmp);
						}
					}
				}
				
				@Override
				public void callback(int retCode, Object response) {
					handleIcon(retCode, (NdIcon) response);
				}
			};
			sm.loadIcon(iconName, iconUrl, CacheDirs.getIconDir(itemView.getContext()), itemView.getContext(), iconCallback);
		}		
	}
	
	/**
	 * Puts the row into an empty placeholder state for reuse, keeping the same background rule and
	 * restoring the default icon.
	 */
	public void clear() {
		cancelIconLoad();

        model.setData(null);
		itemView.titleText.setText(StringResources.itemPlaceholder);
		itemView.summaryText.setText("");
		itemView.timeText.setText("");

        itemView.markView.setVisibility(View.GONE);

        updateBackground();
        resetIcon();
	}
}
