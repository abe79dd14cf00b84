package com.bridedex.walletapp.usim;

import android.app.Activity;
import android.content.Context;

import com.cysanix.smarttouch.sem.telco.SEUtility;

/**
 * USIM Framework 설치 여부 확인
 * 및 설치, 업데이트 유도
 *
 */
public class UsimFrameworkUtil {
	/**
	 * SK텔레콤 USIM Framework 주버전 입니다.
	 * 코드 부분에 번호를 명시적으로 기록합니다. 
	 */
	static public final int SEIOAGENT_MAJOR_VERSION_CODE = 1;
	/**
	 * SK텔레콤 USIM Framework 부버전 입니다.
	 * 코드 부분에 번호를 명시적으로 기록합니다.
	 */
	static public final int SEIOAGENT_MINOR_VERSION_CODE = 4;
	private static Context mContext;
	/**
	 * 현재 단말에 USIM Framework 버전이 아래에 있는지 여부와
	 * 설치가 안되어 있는지 여부를 판단합니다.
	 * 
	 * 1, USIM Framework 버전이 체크해서 낮은경우는 업데이트하도록 유도하고 true를 반환합니다.
	 * 2, USIM Framework 버전이 설치가 안되어 있는 경우 설치를 유도하고 true를 반환합니다.
	 * 3, 최신 버전 USIM Framework 가 설치되어 있는 경우는 false를 반환합니다.
	 */
	public static boolean checkUSIMFramework(Activity context, boolean isSKT){
		// Returns true only when a store install or upgrade of the SEIO agent was launched. It
		// returns false when isSKT is false, without any check.
		boolean result = false;

		mContext = context;
		if (false == isSKT)
		{
			//Do nothing
		}
		else
		{
			if(SEUtility.isInstalledSeioAgent(mContext)){
				// The major and minor codes above are the minimum required agent version passed to
				// the upgrade check and the store request.
				if(SEUtility.isNeedUpgradeSEIOAgent(mContext, SEIOAGENT_MAJOR_VERSION_CODE, SEIOAGENT_MINOR_VERSION_CODE)){
					SEUtility.installSEIOAgentByStore(mContext, SEIOAGENT_MAJOR_VERSION_CODE, SEIOAGENT_MINOR_VERSION_CODE);
					result = true;
				}
			}else{
				SEUtility.installSEIOAgentByStore(mContext, SEIOAGENT_MAJOR_VERSION_CODE, SEIOAGENT_MINOR_VERSION_CODE);
				result = true;
			}
		}
		return result;
	}
}
