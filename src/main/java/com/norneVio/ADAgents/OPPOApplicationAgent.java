/*
 * Initializes the shared SDK helper in Application.onCreate, with an empty app id, but only when
 * running outside the main process. The main process does nothing here and is initialized through
 * the agents' loadAdSource instead.
 */
package com.norneVio.ADAgents;

import android.app.Application;
import android.content.Context;

import com.norneVio.BaseAdApplicationAgent;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

/**
 *
 * 非主进程（下载apk的进程）中也需要初始化oppo广告sdk
 */

public class OPPOApplicationAgent extends BaseAdApplicationAgent
{
	private static final String AGENTNAME = "OPPOApplication";
	private static final String TAG = "OPPOApplicationAgent";

	@Override
	public void onCreate(Application application) {

		if (!VigameLoader.isMainProcess(application)) {
			VigameLog.d(TAG,"OPPO AD new a Process to download apk, OppoAdSdk also need to init in this Process");
			// Called with the Application rather than an Activity, since no activity exists yet in
			// this process.
			OppoUtils.getInstance().init("", application);
		}

	}

	@Override
	public void attachBaseContext(Application application, Context baseContext) {

	}

	@Override
	public String getAgentName()
	{
		return AGENTNAME;
	}
}
