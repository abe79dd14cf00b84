package com.cysanix.smarttouch.sem;

import android.content.Context;
import android.os.Handler;

import com.cysanix.smarttouch.sem.tools.dao.TagInfo;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

import kr.co.cymetor.utils.BinaryUtil;
import kr.co.cymetor.utils.LOG;
import kr.co.cymetor.utils.Telephone;
import kr.co.cymetor.utils.Util;

/**
 * 모든 SEManager 클래스의 넣을 내용을 담은 abstract 클래스.
 * 
 */
public abstract class AbstractSEM implements NOPObserver, SEMConstants {

	/** SEManager로 전달된 Context 객체를 저장받기 위한 변수 */
	protected Context m_oContext = null;
	/** GlobalRepository 객체를 저장받기 위한 변수 */
	protected GlobalRepository m_oGlobalRepository = null;
	/** Smartcard 객체를 저장받기 위한 변수 */
	protected AbstractSmartcard m_oSmartcard = null;
	/** 콜백함수 객체를 저장받기 위한 변수 */
	protected SEManagerConnection m_onSEManagerConnection = null;
	/** SEM Service의 application key를 저장받기 위한 변수 */
	protected String m_strAppKey = null;
	/** SEM Service의 SmartTouch Service ID를 저장받기 위한 변수 */
	protected String m_strNopKey = null;
	/**
	 * 각컴포넌트별 ID를 SEM이 지정하여 각각 다르게 저장하고 사용하기 위한 변수
	 */
	private String compId = null;
	/** ICCID(Integrated Circuit Card Identifier) 값을 저장받기 위한 변수 */
	private String storedIccid = null;

	/** UI스레드에서 콜백함수를 호출하기 위해 활용하고 있는 Handler객체 */
	protected Handler m_oHandler = new Handler() {
	};

	/**
	 * 각 컴포넌트별 SEManager가 권한 획득 결과로 받은 상태를 저장 하기 위한 변수<br>
	 * 50: SEManager가 사용 가능한 상태 <br>
	 * 0: SEManager가 사용 불가능한 상태
	 */
	private int state = 0;

	/**
	 * 각 서브클래스에서 객체를 생성할때 Context 객체와 각 컴포넌트가 지정할수 있는 strID를 컴포넌트 생성한 파라미터를 이용하여
	 * 변수에 값을 설정해준다.
	 * 
	 * @param context
	 *            : SEManager로 전달된 Context 객체
	 * @param strID
	 *            : 각 컴포넌트에서 지정한 ID
	 */
	protected AbstractSEM(Context context, String strID) {
		m_oContext = context;
		state = 0;
		compId = strID;

		// The repository is also fetched again in initialize, because finalize clears it.
		m_oGlobalRepository = GlobalRepository.getInstance(context);
	}

	/**
	 * 컴포넌트에 대한 여러가지 초기화 작업을 하고 Service 연결을 위해서 GlobalRepository 객체의
	 * requestRightCheck 메소드를 호출한다.<br>
	 * 
	 * 
	 * :external:
	 * 
	 * @param appKey
	 *            : 컴포넌트에서 사용하는 application key 값
	 * @param stId
	 *            : 컴포넌트에서 사용하는 SmartTouch Service ID 값
	 * @param connection
	 *            : Callback 메소드를 호출하기 위한 콜백 객체
	 * 
	 */
	public void initialize(String appKey, String stId, SEManagerConnection connection) {
		LOG.info(">> initialize()");
		LOG.info("++ appKey : [%s]", appKey);
		LOG.info("++ stId : [%s]", stId);
		LOG.info("++ connection : [%s]", connection);

		try {
			LOG.setLogTag("SecureElementManager");
			LOG.setReleaseMode(false);

			// The exception is caught below and never leaves initialize. A null stId reports state
			// -2 and an empty one reports -99, both through onServiceDisconnected.
			if (stId == null || stId.length() < 1) {
				throw new IllegalArgumentException("***** nopKey is invalid !!");
			}

			m_strAppKey = appKey;
			m_strNopKey = stId;
			// state stays 0 until the right-check result arrives through update().
			state = 0;
			m_onSEManagerConnection = connection;

			if (m_oGlobalRepository == null) {
				m_oGlobalRepository = GlobalRepository.getInstance(m_oContext);
			}

			// 권한 체크를 위해 GlobalRepository 객체의 requestRightCheck 메소드를 호출한다.
			m_oGlobalRepository.requestRightCheck(this, m_strNopKey, connection);

		} catch (IllegalArgumentException e) {
			LOG.error(e);

			if (stId == null) {
				state = -2;
			} else {
				state = -99;
			}

			connection.onServiceDisconnected(getCompID(), state);
		} catch (Exception e) {
			LOG.error(e);

			state = -99;
			connection.onServiceDisconnected(getCompID(), state);
		}

	}
	
	
	/**
     * Service 종료를 위해서 GlobalRepository 객체의 finalize 메소드를 호출한다.
     * 
     * :internal:
     * 
     */
    @Override
    public void finalize() {
        LOG.info(">> finalize()");
        
		// Disconnect is reported with state 0 before the repository is released. Exceptions from
		// either step are only logged.
		state = 0;  
		
        try {
            m_onSEManagerConnection.onServiceDisconnected(getCompID(), this.state);      
         
        } catch (Exception e) {
            LOG.error(e);

        }
        
        if (m_oGlobalRepository != null) {
            try {
                m_oGlobalRepository.finalize(this);
                // Cleared so that a later initialize obtains a fresh repository.
                m_oGlobalRepository = null;
                
            } catch (Exception e) {
                LOG.error(e);

            }
        }
    }

	/**
	 * 각 컴포넌트가 자신을 판별하기 위해 지정한 ID값을 리턴한다.<br>
	 * initilize()가 성공 했는지 여부 상관 없이 무조건 값을 반환한다.
	 * 
	 * 
	 * :external:
	 * 
	 * @return 각컴포넌트별 ID
	 */
	public String getCompID() {

		LOG.info(">> getCompID()");
		return compId;

	}

	/**
	 * 현재 SEManager의 상태 값을 반환한다.
	 * 
	 * 
	 * :external:
	 * 
	 * @return 각 컴포넌트별 SEManager 권한 획득의 결과 상태
	 */
	public int getState() {
		LOG.info(">> getState()");
		return state;
	}

	/**
	 * 전달받은 인자 값으로 SEManager의 상태 값을 설정한다.
	 * 
	 * 
	 * :internal:
	 * 
	 * @param nState
	 *            : 인자로 전달받은 값으로 변수를 설정한다.
	 */
	protected void setState(int nState) {
		LOG.info(">> setState : " + nState);
		state = nState;
	}

	/**
	 * SmartTouch Service로 부터 권한을 획득에 대한 결과를 전달 받는다.
	 * 
	 * 
	 * :internal:
	 * 
	 * @param nState
	 *            : NOP의 update 콜백함수의 입력인자로 전달받는 상태 값
	 */
	public void update(int nState) {
		LOG.info(">> update()");
		LOG.info("++ state : [%s]", nState);

		this.state = nState;

		// The smartcard is obtained lazily on the first update. Before that, generateIccid fails
		// inside its try block and falls back to the SIM serial number.
		if (m_oSmartcard == null) {
			m_oSmartcard = m_oGlobalRepository.getISmartcard();
		}

		if (m_onSEManagerConnection != null) {
			// state is read when the Runnable runs, not when it is posted. A later update before
			// then changes which callback fires. Only 50 yields onServiceConnected.
			m_oHandler.post(new Runnable() {
				public void run() {
					if (state == 50) {
						m_onSEManagerConnection.onServiceConnected(getCompID());
					} else {
						m_onSEManagerConnection.onServiceDisconnected(getCompID(), state);
					}
				}
			});
		}
	}

	/**
	 * ICCID(Integrated Circuit Card Identifier)를 Smartcard를 통해서 읽어서 스트링으로 변환한다.<br>
	 * 카드로 부터 ICCID값을 가져오지 못하는 경우 SIM Serial Number를 대신 사용한다.<br>
	 * <br>
	 * 이미 얻어온 iccid 값이 있는경우 그 값을 리턴한다.
	 * 
	 * :internal:
	 * 
	 * @return 스마트카드의 ICCID 값을 스트링으로 변환한 값
	 */
	protected String generateIccid() {
		LOG.info(">> generateIccid()");
		LOG.info("++ iccid(Stored) : [%s]", storedIccid);

		// Whatever was stored first is returned from then on, including a SIM-serial fallback.
		if (storedIccid != null) {
			return storedIccid;
		}

		try {

			// A connect result of zero or below is treated as failure.
			if (m_oSmartcard.connect() <= 0) {
				throw new Exception("[connect] failed");
			}

			// File길이는 항상 10byte를 선택하로록 한다.
			byte[] baRPDU = m_oSmartcard.transmit(BinaryUtil.parseHexString("00A4000C022FE2"));
			LOG.info("++ baRPDU : [%s]", BinaryUtil.toHexString(baRPDU));

			if (!m_oSmartcard.isResponseSuccess(baRPDU)) {
				throw new Exception("***** File select failed");
			}

			baRPDU = m_oSmartcard.transmit(BinaryUtil.parseHexString("00B000000A"));
			LOG.info("++ baRPDU : [%s]", BinaryUtil.toHexString(baRPDU));

			if (!m_oSmartcard.isResponseSuccess(baRPDU)) {
				throw new Exception("***** ICCID read faild");
			}

			// 카드 명령어의 리턴값은 결과정보(SW1, SW2) 2byte를 포함하기 때문에 2byte 빼줘야 한다.
			byte[] baICCID = new byte[baRPDU.length - 2];
			System.arraycopy(baRPDU, 0, baICCID, 0, baICCID.length);

			String tmpIccid = BinaryUtil.toHexString(baICCID);

			int nByteCount = tmpIccid.length() / 2;
			String[][] tempHexString = new String[nByteCount][2];

			// 아래의 For문을 이용하여 변환하면서 각 byte의 자리수를 바꿔준다는것을 주의하자.
			int nCount = 0;
			// The hex string is split into two-character pairs, and each pair is emitted reversed.
			// For example "9821" becomes "8912".
			for (int i = 0; i < nByteCount; i++) {
				for (int j = 0; j < 2; j++) {
					tempHexString[i][j] = String.format("%c", tmpIccid.charAt(nCount));
					nCount++;
				}
			}

			storedIccid = "";

			for (int i = 0; i < nByteCount; i++) {
				for ( int j = 1; j >= 0; j--) {
					storedIccid += tempHexString[i][j];
				}
			}

			LOG.info("++ tmpIccid : [%s]", tmpIccid);

		} catch (Exception e) {
			LOG.error(e);
		} finally {
			// Runs on both success and failure, so the card is always released.
			if (m_oSmartcard != null) {
				m_oSmartcard.disconnect();
			}

			// A null or empty result is replaced by the SIM serial number from Telephone.
			if (storedIccid == null || storedIccid.length() < 1) {
				LOG.info("++ finally m_strIccid : [%s]", storedIccid);

				// ICCID를 읽지 못한 경우 SimSerialNumber 값을 Iccid 값으로 사용하도록 한다.
				storedIccid = Telephone.getSimSerialNumber(m_oContext);
			}

		}

		LOG.info("-- return iccid : [%s]", storedIccid);
		return storedIccid;
	}

	/**
	 * 카드로 부터 전달받은 응답메시지에서 TLV 구조를 읽어 TagInfo 객체로 반환하는 역할을 한다.<br>
	 * 
	 * Tag : 1byte 또는 2byte (하위 5비트가 0x1F이면 2byte), 0x20 비트가 있으면 다음 Tag 존재<br>
	 * Len : 1byte (0x80 비트가 있으면 다음 1byte가 Data 길이)<br>
	 * Body : Len 길이만큼의 Data
	 * 
	 * :internal:
	 * 
	 * @param recv
	 *            : 전달받은 응답 메시지
	 * @param offset
	 *            : 응답 메시지에서 tag값을 읽을 시작 index
	 * @return TLV Tag의 값, Tag 사용여부 및 길이, Tag 다음 Data값
	 */
	protected TagInfo getTagInfo(byte[] recv, int offset) {

		LOG.info(">> getTagInfo()");
		LOG.debug("offset[" + offset + "]");

		byte[] tag2byte = new byte[2];

		byte tag1byte = recv[offset];
		LOG.debug("tag1byte[" + BinaryUtil.toHexString(tag1byte) + "]");
		TagInfo ti = new TagInfo();

		// The 0x20 bit only sets hasTag. It does not change how many bytes are consumed.
		if ((tag1byte & (byte) 0x20) == (byte) 0x20) {
			ti.setHasTag(true);
		} else {
			ti.setHasTag(false);
		}

		// 하위 5비트가 1F일때는 Tag가 2byte임을 의미한다.
		if ((tag1byte & (byte) 0x1f) == (byte) 0x1f) {
			System.arraycopy(recv, offset, tag2byte, 0, tag2byte.length);
			offset += tag2byte.length;
			ti.setTag2Byte(tag2byte);
		} else {
			ti.setTag1Byte(tag1byte);
			offset += 1;
		}

		int nDataLen; // Data 길이

		// When 0x80 is set, that byte is skipped and the length comes from the following single
		// byte. Only one length byte is ever read.
		if ((recv[offset] & (byte) 0x80) == (byte) 0x80) {
			offset++;
			ti.setSkipLen(true);
		} else {
			ti.setSkipLen(false);
		}

		// offset is local, so callers must advance their own position using the tag size, skipLen
		// and len.
		nDataLen = Util.BytesToInt(recv, offset, 1);
		offset++;

		LOG.debug("dataLen[" + nDataLen + "]");
		byte[] baLenBody = new byte[nDataLen];
		System.arraycopy(recv, offset, baLenBody, 0, nDataLen);
		Util.DumpPacket("getTagInfo", baLenBody, nDataLen);

		// Len 다음에는 그 길이만큼의 Data가 온다
		ti.setLen(nDataLen);
		ti.setBody(baLenBody);

		LOG.debug("getTagInfo");
		return ti;
	}
}
