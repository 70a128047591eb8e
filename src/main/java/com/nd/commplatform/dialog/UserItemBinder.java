/*
 * Fills a user list row from a UserItemModel: name, subtitle, an optional indicator mark, and an
 * icon loaded asynchronously through the SessionManager. bind and clear both cancel the pending
 * icon callback first, so a recycled row cannot show a bitmap meant for earlier data. The model
 * keeps the current data and the latest icon checksum. updateBackground is public and is not
 * called by bind, so callers stripe the rows themselves.
 */
package com.nd.commplatform.dialog;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.widget.NdUserListItem;

public class UserItemBinder extends ListItemBinder {

	protected UserItemModel model = null;
	protected NdUserListItem itemView;
	/**
	 * Listener of the latest icon request; destroyed and nulled before each bind and clear.
	 */
	protected NdCallbackListener iconCallback;
	
	public UserItemBinder(NdUserListItem view, UserItemModel model) {
		this.model = model;
		itemView = view;
	}
	
	private void cancelIconLoad() {
		if (iconCallback != null) {
			iconCallback.destroy();
			iconCallback = null;
		}
	}
	
	public Object getModelData() {
		// Returns null when no model was supplied.
		return model != null ? model.getData() : null;
	}
	
	public void bind(Object data) {
		// The one-argument form always shows the indicator mark.
		bind(data, true);
	}
	
	public void bind(Object data, boolean showIcon) {
		cancelIconLoad();
		model.setData(data);
		itemView.nameText.setText(model.getName());
		itemView.subtitleText.setText(model.getSubtitle());
		setIconVisible(showIcon);
		loadIcon(model.getIconKey(), model.getIconPath());
	}
	
	public void setName(String name) {
		itemView.nameText.setText(name);
	}
	
    protected void loadIcon(String iconName, String iconUrl) {
        resetIcon();
        // With a null key no request is made and the default icon stays.
        if (iconName != null) {
            if (iconUrl == null) {
                iconUrl = "";
            }
            SessionManager sm = SessionManager.getInstance();
            iconCallback = new NdCallbackListener() {

                public void handleIcon(int retCode, NdIcon icon) {
                    if (icon != null) {
                        Bitmap bmp = icon.getImg();
                        if (bmp != null) {
                            model.setCheckSum(icon.getCheckSum());
                            itemView.iconImage.setImageBitmap(bmp);
                        } else if (icon.getCheckSum() != null) {
                            model.setCheckSum(icon.getCheckSum());
                        }
                    }
                }

                @Override
                public void callback(int retCode, Object response) {
                    handleIcon(retCode, (NdIcon) response);
                }
            };
            sm.loadIcon(iconName, iconUrl, CacheDirs.getIconDir(itemView.getContext()),
                    itemView.getContext(), iconCallback);
        }
    }

	protected void setIconVisible(boolean visible) {
		if(visible) {
			itemView.indicatorImage.setImageResource(DrawableIds.userItemMark);
		} else {
			// Clearing the drawable hides the mark and leaves the view in place.
			itemView.indicatorImage.setImageDrawable(null);
		}
	}
	
	public void clear() {
		cancelIconLoad();

		model.setData(null);
		// Puts the row into an empty placeholder state with no indicator and the default icon.
		itemView.nameText.setText(StringResources.itemPlaceholder);
		itemView.subtitleText.setText("");
		itemView.indicatorImage.setImageDrawable(null);
		resetIcon();
	}

    protected void resetIcon() {
        itemView.iconImage.setImageResource(DrawableIds.defaultIcon);
    }

	public void updateBackground() {
		// Even positions (0, 2, 4) take the even background and odd ones the other, giving striped
		// rows.
		if(getPosition() % 2 == 0) {
			itemView.setBackgroundResource(DrawableIds.itemBackgroundEven);
		} else {
			itemView.setBackgroundResource(DrawableIds.itemBackgroundOdd);
		}
	}	
}
