/*
 * Test screen that inserts 1000 generated contacts through ContactUtil.insertContact on every
 * creation. Each contact gets a random three-part name with its loop index appended and a random
 * 11-digit first number. One ContactSortItem is changed and reused across all iterations.
 */
package com.nd.ktalk.activity;

import android.content.ContentResolver;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.ktalk.R;
import com.nd.ktalk.pojo.ContactSortItem;
import com.nd.ktalk.util.ContactUtil;
import com.nd.ktalk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * test activity
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

    Button testButton;

    /**
     * All three name arrays hold 27 entries, so loadData can draw every index from
     * SURNAMES.length.
     */
    public static final String[] SURNAMES = new String[] {
            "梁", "李", "蔡", "张", "朱", "杜", "陈", "潘", "唐", 
            "胡", "杨", "卢", "林", "吴", "郑", "许", "刘", "马", 
            "周", "关", "冯", "司徒", "甘", "汪", "黎", "王", "徐"
    };

    public static final String[] GIVEN_NAME_CHARS_1 = new String[] {
            "飞", "后", "过", "都", "看", "和", "天", "好", "有", "个", 
            "会", "库", "得", "坤", "厚", "光", "间", "康", "达", "定", 
            "度", "端", "单", "器", "环", "明", "泷"
    };

    public static final String[] GIVEN_NAME_CHARS_2 = new String[] {
            "蓝", "越", "润", "团", "素", "东", "万", "于", "火", "党", 
            "升", "客", "参", "香", "窟", "胜", "咖", "稳", "棚", "平", 
            "才", "行", "背", "喃", "想", "星", "渺"
    };

    /**
     * Only used by the unbind call in onDestroy.
     */
    private final ServiceConnection serviceConnection = new TestServiceConnection(this);
    
    protected void loadData() {
        
        List<String> phoneNumbers = new ArrayList<String>();
        phoneNumbers.add("15900000000");
        // One item and one phoneNumbers list serve every insert; only the name and the first
        // number change per iteration.
        ContactSortItem item = new ContactSortItem("", "", phoneNumbers, false);
        Random random = new Random();
        int cl = SURNAMES.length;
        
        ContentResolver cr = getContentResolver();
        
        for (int i=0; i<1000; i++) {
            
            // One surname, then one character from each given-name array; setName then adds "_"
            // and the index, so the 43rd contact ends in "_42".
            String name = SURNAMES[random.nextInt(cl)] + GIVEN_NAME_CHARS_1[random.nextInt(cl)] + GIVEN_NAME_CHARS_2[random.nextInt(cl)];
            item.setName(name + "_" + i);
            // nextInt(9) yields 0 to 8, so each of the 11 digits lies in 0-8 and 9 never appears.
            item.setFirstNumber(String.valueOf(random.nextInt(9)) + 
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9) +
                    random.nextInt(9));
            ContactUtil.insertContact(cr, item);
            
            DebugLog.debug("TestActivity", "added people:" + item.getName());
        }
    }
    
    @Override
    public void onClick(View view) {
        view.getId();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.test);
        
        // Runs synchronously, so all 1000 inserts finish on the main thread before onCreate
        // returns.
        loadData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Nothing binds serviceConnection here, and unbinding a connection that is not bound throws.
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
    }
}
