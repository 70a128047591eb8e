/*
 * Maps a tap in the user menu to an action by row position. Rows 0 to 2 need a network, and rows 3
 * to 5 open their screens directly. Any other position does nothing.
 */
package com.nd.ktalk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.ktalk.activity.FeeActivity;
import com.nd.ktalk.activity.HelpActivity;
import com.nd.ktalk.activity.PaymentActivity;
import com.nd.ktalk.activity.PromotionActivity;
import com.nd.ktalk.activity.SettingInfoActivity;
import com.nd.ktalk.util.NetworkUtil;

class UserMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final UserFragment host;
	
	UserMenuItemClickListener(final UserFragment fragment) {
		this.host = fragment;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        switch (position) {
        // Row 0 toggles the old user panel in place instead of opening an activity.
        case 0: {
            // The network is checked at tap time through the app context; when it is down, a short
            // toast says the network is disconnected and nothing opens.
            if (NetworkUtil.isNetworkAvailable(host.app)) {
                host.toggleOldPanel();
            } else {
                Toast.makeText(host.activity, "网络已断开", Toast.LENGTH_SHORT).show();
            }
            break;
        }

        case 1: {
            //  促销活动
            if (NetworkUtil.isNetworkAvailable(host.app)) {
                Intent intent = new Intent(host.activity, PromotionActivity.class);
                host.startActivity(intent);
            } else {
                Toast.makeText(host.activity, "网络已断开", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        
        // Rows 1 and 2 apply the same network guard before starting their activity.
        case 2: {
            //  账户充值
            if (NetworkUtil.isNetworkAvailable(host.app)) {
                Intent intent = new Intent(host.activity, PaymentActivity.class);
                host.startActivity(intent);
            } else {
                Toast.makeText(host.activity, "网络已断开", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        
        // From row 3 on, screens open without a network check.
        case 3: {
            //  资费说明
            Intent intent = new Intent(host.activity, FeeActivity.class);
            host.startActivity(intent);
            break;
        }
        
        case 4: {
            //  使用帮助
            Intent intent = new Intent(host.activity, HelpActivity.class);
            host.startActivity(intent);
            break;
        }

        case 5: {
            //  设置
            Intent intent = new Intent(host.activity, SettingInfoActivity.class);
            host.startActivity(intent);
            break;
        }

        default:
            break;
        }
        
    }
    
}
