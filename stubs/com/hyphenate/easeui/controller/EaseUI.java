// 替身：环信 EaseUI，无聊天界面。
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

	private static final EaseUI instance = new EaseUI();
	private EaseNotifier notifier;

	public static EaseUI getInstance() {
		return instance;
	}

	public boolean init(Context context, Object options, boolean autoLogin) {
		notifier = new EaseNotifier(context);
		return true;
	}

	/**
	 * Ignored here, unlike EaseUI, which keeps the provider for user lookups.
	 */
	public void setUserProfileProvider(EaseUserProfileProvider provider) {
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}
}
