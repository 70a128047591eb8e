/*
 * Lists purchasable products and starts a payment through NdCommplatform when one is tapped.
 * onCreate starts a background looper thread and looks up the views. loadProducts then binds an
 * adapter over the products list and starts a MealInfoTask to fill it. Each purchase gets a fresh
 * serial and a count of one, and onDestroy interrupts the thread, quits its looper and clears the
 * adapter.
 */
package com.nd.ktalk.activity;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.ktalk.R;
import com.nd.ktalk.adapter.PaymentAdapter;
import com.nd.ktalk.callback.MealInfoTask;
import com.nd.ktalk.pojo.PaymentGoods;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 商品列表显示界面
 * 
 */
public class PaymentActivity extends ListActivity {
	
	private View backButton;
	TextView loadingText;
	
	PaymentAdapter productAdapter;
	/**
	 * Shared by the adapter and onListItemClick, so a list position indexes this list directly.
	 */
	final ArrayList<PaymentGoods> products = new ArrayList<PaymentGoods>();
	
	private MealInfoTask productLoadTask;
	/**
	 * Started in startWork before the views are looked up; interrupted, and its looper quit, in
	 * onDestroy.
	 */
	Thread productThread = new PaymentLooperThread(this);
	
	/**
	 * Must be set before onDestroy runs, since onDestroy reads its looper.
	 */
	Handler handler;
	
	private void initViews() {
		backButton = findViewById(R.id.btnLeft);
		loadingText = (TextView)findViewById(R.id.tvLoading);
	}
	
	/**
	 * 通过SDK调取支付接口实现支付
	 */
	private void purchaseProduct(PaymentGoods pg){
		NdBuyInfo ndBuy = new NdBuyInfo();
		
		// The serial is a random UUID with its hyphens removed, which leaves 32 hex digits.
		ndBuy.setSerial(generateSerial());
		
		ndBuy.setProductId(pg.getProductId());
		ndBuy.setProductName(pg.getProductName());
		// The price is held as a string, and a non-numeric value makes parseDouble throw
		// NumberFormatException.
		ndBuy.setProductPrice(Double.parseDouble(pg.getProductPrice()));
		ndBuy.setCount(1);
		ndBuy.setDesription(pg.getDescription());
		
		int errorCode = NdCommplatform.getInstance().ndUniPayAsyn(ndBuy, this, new PayProcessListener(this));
		// Any nonzero return code is shown to the user in a toast.
		if(errorCode!=0){
			Toast.makeText(this, "购买失败，错误号:"+errorCode, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setListeners() {
		backButton.setOnClickListener(new PaymentCloseListener(this));
	}
	
	private void startWork(){
		productThread.start();
		initViews();
		setListeners();
	}
	
	private void loadProducts(){
		// The adapter is created once and reused on later calls.
		if(productAdapter == null){
			productAdapter = new PaymentAdapter(this, products);
			setListAdapter(productAdapter);
		}
		// Cancels a still-running earlier load so that only the newest task keeps going.
		if(productLoadTask != null && (AsyncTask.Status.RUNNING).equals(productLoadTask.getStatus()) ){
			productLoadTask.cancel(true);
		}
		loadingText.setVisibility(View.VISIBLE);
		
		productLoadTask = new MealInfoTask(new PaymentResultCallback(this));
		productLoadTask.execute();
	}
	
	private String generateSerial(){
		return UUID.randomUUID().toString().replace("-","");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		
		startWork();
		loadProducts();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		productThread.interrupt();
		// The interrupt only ends a picture loop that runs; quitting the looper ends the thread.
		handler.getLooper().quit();
		productAdapter.clear();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		purchaseProduct(products.get(position));
	}
}
