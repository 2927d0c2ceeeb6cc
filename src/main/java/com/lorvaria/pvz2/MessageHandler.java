/*
 * Executes HandlerMission callbacks on the thread of the Looper passed in, taking each one from a
 * Message's obj field.
 */
package com.lorvaria.pvz2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {

	public interface HandlerMission {
		void exec();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		// The obj field must hold a HandlerMission: any other object fails the cast, and a null
		// obj fails when exec is called.
		HandlerMission hm = (HandlerMission) msg.obj;
		hm.exec();
	}
}
