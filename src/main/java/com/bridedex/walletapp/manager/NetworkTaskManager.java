/*
 * Runs queued network requests one at a time. addWork queues a code with its Intent, and execute
 * starts a NetworkTaskThread for the head of the queue only while _isStartLock is clear, then sets
 * the lock. Results arrive through addResult, tagged with the code of the request started last.
 * The lock is released there only when the queue is empty; otherwise startNextRequest must be
 * called to launch the next request. setContext must precede execute, because each thread gets
 * whatever mContext holds at that moment.
 */
package com.bridedex.walletapp.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.eltevia.core.network.NetworkTaskThread;
import com.eltevia.core.network.model.RequestItem;
import com.eltevia.core.network.model.ResponseItem;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/*
 * Network 서비스 Tr을 Queue로 관리하며, 요청마다 NetworkTaskThread를 실행한다.
 */

public class NetworkTaskManager {
	
	private static NetworkTaskManager mTaskMgr = null;
	/**
	 * Set by execute and startNextRequest; cleared by reset, by addResult when the queue is empty
	 * and by startNextRequest when the queue is empty.
	 */
	private static boolean _isStartLock = false;
	
	private Context mContext = null;
	private Queue<RequestItem> mRequestMessage = null;
	private LinkedList<ResponseItem> mResponseMessage = null;
	private ArrayList<NetworkTaskThread> mNetworkThreadList = new ArrayList<NetworkTaskThread>();
	
	/**
	 * Code of the most recently started request; addResult stamps every result with it.
	 */
	private int mCurrentTrCode = 0;
	
	private boolean mIsShareData = false;
	/**
	 * These counts change only in addWork, addResult and reset, not when a request is polled:
	 * after two addWork calls and one execute, the queue holds one item but getReqeustSize still
	 * returns 2.
	 */
	private int mRequestNum = 0;
	private int mResponseNum = 0;
	
	private RequestItem mWorkingRequestItem = null;
	
	private NetworkTaskManager(){
		Microlog.Debug("CONSTRUCT NetworkTaskManager()");
		
		mRequestMessage = new LinkedList<RequestItem>();
		mResponseMessage = new LinkedList<ResponseItem>();
	}
	
	@Override
	protected void finalize() throws Throwable {
		Microlog.Debug("FINISH finalize()");
		super.finalize();
	}
	
	public static NetworkTaskManager getInstance(){
		if(mTaskMgr == null){
			mTaskMgr = new NetworkTaskManager();
		}
		
		return mTaskMgr;
	}
	
	/**
	 * Interrupts every tracked thread and forgets it; both counters become 0 because they are read
	 * from the freshly created lists.
	 */
	public void reset(){
		mRequestMessage.clear();
		mResponseMessage.clear();
		mRequestMessage = new LinkedList<RequestItem>();
		mResponseMessage = new LinkedList<ResponseItem>();
		
		_isStartLock = false;
		mIsShareData = false;
		mRequestNum = mRequestMessage.size();
		mResponseNum = mResponseMessage.size();
		
		int size = mNetworkThreadList.size();
		for(int cnt = 0; cnt < size; cnt++){
			mNetworkThreadList.get(cnt).interrupt();
		}
		
		mNetworkThreadList.clear();
	}
	
	private void addResult(Parcelable response, boolean autoStart){
    	
    	ResponseItem item = new ResponseItem(mCurrentTrCode, response);
    	mResponseMessage.add(item);
		mResponseNum = mResponseMessage.size();
    	
		if(mRequestMessage.size() > 0){
			if(autoStart){
				Microlog.Debug("NetworkTaskManager::addResult execute()");
				execute();
			}
		}else{
			Microlog.Debug("NetworkTaskManager::addResult _isStartLock = false");
			_isStartLock = false;
		}
	}

	/**
	 * Passes autoStart false, so while requests remain the lock stays set and nothing new starts
	 * until startNextRequest is called.
	 */
	public void addResult(Parcelable response){
		addResult(response, false);
	}
    
	public boolean getStartLock(){
		return _isStartLock;
	}
	
    /**
     * Returns the live list rather than a copy, so callers see later results and any change they
     * make affects this manager.
     */
    public LinkedList<ResponseItem> getResult(){
    	return mResponseMessage;
    }
	
	public void addWork(int trCode, Intent request){
		
		RequestItem item = new RequestItem(trCode, request);		
		mRequestMessage.offer(item);
		
		mRequestNum = mRequestMessage.size();
	}
	
	public RequestItem getWorkingTask(){
		return mWorkingRequestItem;
	}
	
	public Queue<RequestItem> getTaskQueue(){
		return mRequestMessage;
	}
	
	public RequestItem pollReqeustWork(){
		return mRequestMessage.poll();
	}
	
	public RequestItem peekWork(){
		return mRequestMessage.peek();
	}
	
	public int getReqeustSize(){
		return mRequestNum;
	}
	
	public int getResponseSize(){
		return mResponseNum;
	}
	
	public synchronized void execute(){
		
		if(mRequestMessage.size() > 0){
			if(_isStartLock != true){
				
				Microlog.Debug("NetworkTaskManager::execute() startService()");
				
				_isStartLock = true;
				// Polling removes the request from the queue, so getTaskQueue no longer holds the
				// one in progress; getWorkingTask returns it instead.
				mWorkingRequestItem = pollReqeustWork();
				mCurrentTrCode = mWorkingRequestItem.getTrCode();
				Intent request = mWorkingRequestItem.getRequestMessage();
		        NetworkTaskThread thread = new NetworkTaskThread(mContext, request.getExtras(), mCurrentTrCode);
				thread.start();
				mNetworkThreadList.add(thread);
			}
		}
	}
	
	/**
	 * Unlike execute, ignores the lock: it starts the next request even while one is marked
	 * running, and clears the lock when the queue is empty.
	 */
	public synchronized void startNextRequest(){
		
		if(mRequestMessage.size() > 0){
			
			Microlog.Debug("NetworkTaskManager::startNextRequest() startService()");
			
			_isStartLock = true;
			mWorkingRequestItem = pollReqeustWork();
			mCurrentTrCode = mWorkingRequestItem.getTrCode();
			Intent request = mWorkingRequestItem.getRequestMessage();
			NetworkTaskThread thread = new NetworkTaskThread(mContext, request.getExtras(), mCurrentTrCode);
			thread.start();
			mNetworkThreadList.add(thread);
		}else{
			_isStartLock = false;
		}
	}
	
	public void removeThread(NetworkTaskThread thread){
		
		// A thread not in the list leaves the list unchanged.
		if(mNetworkThreadList.contains(thread)){
			mNetworkThreadList.remove(thread);
		}
	}
	
	public boolean getShareData(){
		return mIsShareData;
	}
	
	public void setShareData(boolean share){
		this.mIsShareData = share;
	}
	
	public void setContext(Context context){
		mContext = context;
	}
}
