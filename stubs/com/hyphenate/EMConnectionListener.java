// 替身：环信的连接监听。
package com.hyphenate;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int errorCode);
}
