/*
 * Lazily created singleton holding the current account name, its currency balance and at most one
 * third-party account per account type. Balance updates also refresh AppConfig.balanceText, and
 * clear resets all three.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号的钱包：账号、余额及已绑定的第三方账号
 */
public class UserWallet {
	private static UserWallet instance;

	private String account;
	private NdVirtualCurrencyBalance balance;
	private final List<NdThirdAccountTypeInfo> thirdAccounts = new ArrayList<NdThirdAccountTypeInfo>();

	public static synchronized UserWallet getInstance() {
		if (instance == null) {
			instance = new UserWallet();
		}
		return instance;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 余额同时以文字记入AppConfig.balanceText，支付时据此判断余额是否足够
	 */
	public void setBalance(NdVirtualCurrencyBalance balance) {
		this.balance = balance;
		AppConfig.balanceText = balance == null ? null : String.valueOf(balance.getBalance());
	}

	/**
	 * Drops the balance object and keeps only the text, so getCurrencyBalance returns null
	 * afterwards; for example, 12.5 is stored as the text 12.5.
	 */
	public void setBalanceValue(Double value) {
		this.balance = null;
		AppConfig.balanceText = value == null ? null : value.toString();
	}

	public NdVirtualCurrencyBalance getCurrencyBalance() {
		return balance;
	}

	/**
	 * 记下登录用的第三方账号，同类型的旧记录被替换
	 */
	public void saveAccount(NdThirdAccountTypeInfo info) {
		// Walks backwards so that removing at index i never skips the element that follows it.
		for (int i = thirdAccounts.size() - 1; i >= 0; i--) {
			if (thirdAccounts.get(i).getAccountType() == info.getAccountType()) {
				thirdAccounts.remove(i);
			}
		}
		thirdAccounts.add(info);
	}

	public void clear() {
		account = null;
		// Goes through setBalance so that balanceText is cleared as well.
		setBalance(null);
		thirdAccounts.clear();
	}
}
