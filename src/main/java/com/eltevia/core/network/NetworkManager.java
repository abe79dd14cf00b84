/*
 * Keeps one process-wide Apache HttpClient and uses it to send form requests as GET or POST, then
 * copies the client's cookies into the WebView CookieManager. The first call to getInstance builds
 * the single NetworkManager and the shared static client. requestMessage reuses that client, and
 * builds a new one when an earlier runtime failure has set it to null. getClientInstance sets
 * timeouts, pool limits and the http/https schemes, and adds interceptors that wrap gzip bodies in
 * GzipDecompressingEntity. isConnection and isConnected store the active network type in
 * mNetworkName, which isChkMobileNetwork later reads along with a saved preference.
 */
package com.eltevia.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.manager.UserDataManager;
import com.eltevia.core.utility.Microlog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * NetworkManager
 */
public class NetworkManager {
	/**
	 * Read and connect timeouts in milliseconds (30 s each), applied in getClientInstance.
	 * TIMEOUT_CONNECTION also limits how long a caller waits for a pooled connection.
	 */
	public static final int TIMEOUT_SOCKET = 30000;
	public static final int TIMEOUT_CONNECTION = 30000;
	public static final int MAX_RETRIES = 2;
	private static final String NAME = "NetworkManager";

	/**
	 * Values that the connectivity checks store in mNetworkName. NONE is only the starting value,
	 * because a later offline check keeps the last type it recorded.
	 */
	private static final int NETWORK_NAME_NONE = 0; // 네트웍 OFF
	private static final int NETWORK_NAME_WIFI = 1; // WIFI ON
	private static final int NETWORK_NAME_MOBILE = 2; // MOBILE ON

	/**
	 * Both the instance and the client are static, so every getInstance caller uses one connection
	 * pool and one client-level cookie store.
	 */
	private static NetworkManager mNetMgr = null;
	private static DefaultHttpClient mHttpClient = null;
	/**
	 * Context from the first getInstance call or a later setContext, used for cookie syncing and
	 * the preference lookup.
	 */
	private static Context mContext;
	private int mNetworkName = NETWORK_NAME_NONE;

	/**
	 * The last GET and POST that requestMessage built, kept so abort can reach them. Each new
	 * request overwrites the matching field.
	 */
	private HttpGet getMethod = null;
	private HttpPost postMethod = null;
	
	private UserDataManager mUserDataMgr = null;

	/**
	 * Set by Shutdown and cleared by setReleaseShutdown. In this class only isShutdown reads it.
	 */
	private boolean mIsShutdown = false;

	private NetworkManager(Context context) {
		Microlog.Debug("CONSTRUCT " + NAME + "()");
		mUserDataMgr = UserDataManager.getInstance(context);
	}
	
	/**
	 * Shutdown 상태로 설정하고 전송 중단
	 */
	public void Shutdown() {
		// With no client yet, Shutdown does nothing and the flag stays false.
		if(mHttpClient!=null){			
			mIsShutdown = true;
			abort();
	 		Microlog.Info("mHttpClient", "mHttpClient.getConnectionManager().shutdown()");
		}
	}
	public boolean isShutdown() {
		return mIsShutdown;
	}
	
	public void setReleaseShutdown() {
		mIsShutdown = false;
	}
	
	@Override
	protected void finalize() throws Throwable {
		Microlog.Debug("FINISH finalize()");
		super.finalize();
	}

	/**
	 * NetworkManager 객체생성
	 * 
	 * @param context
	 * @return NetworkManager object
	 */
	public static NetworkManager getInstance(Context context) {
		// Only the first call constructs the object. Later calls return the same instance and
		// ignore their context argument.
		if (mNetMgr == null) {
			mNetMgr = new NetworkManager(context);
			mNetMgr.setContext(context);
			mHttpClient = mNetMgr.getClientInstance();
		}
		return mNetMgr;
	}
	
	/**
	 * HttpClient 객체를 재설정
	 */
	public void resetDefaultHttpClient() {
		// Replaces the shared client with a newly configured one, which has its own connection
		// pool and cookie store.
		mHttpClient = mNetMgr.getClientInstance();
	}

	/**
	 * Context 등록
	 */
	public void setContext(Context context) {
		mContext = context;
	}
	
	/**
	 * 네트웍전송 중단
	 */
	public void abort() {
		// Acts only after both a GET and a POST have been created at least once.
		if (getMethod != null && postMethod != null) {
			getMethod.isAborted();
			postMethod.isAborted();
		}
	}

	/**
	 * HTTP post, get 전송
	 * 
	 * @param trCode, GET_POST, mUrl, mIsSession, bCookie, hm
	 * @return HttpResponse
	 * @throws RuntimeException
	 */
	public HttpResponse requestMessage(int trCode, int GET_POST, String mUrl,
			boolean mIsSession, BasicCookieStore bCookie, HashMap<String, String> hm)
			throws RuntimeException {

		// If an earlier runtime failure left the shared client null, a new one is built here and
		// stored for later calls.
		DefaultHttpClient client = mHttpClient;
		if (client == null) {
			client = this.getClientInstance();
			mHttpClient = client;
		}

        // A GET_POST value other than 0 or 1 sends nothing. After the cookie copy, the method then
        // returns null.
        HttpResponse response = null;
        
		try {
			Microlog.Info("REQUEST trCode(%d) httpMethod(%d) %s", trCode, GET_POST, mUrl);
			// 1. GET
			if (GET_POST == 0) {
				// For GET, parameters are appended to the URL as raw key=value text, without URL
				// encoding, in HashMap iteration order.
				StringBuffer urlstr = new StringBuffer(mUrl);

				// parameter setting
				if (null != hm && hm.size() > 0) {
					Set<String> keys = hm.keySet();
					Iterator<String> it = keys.iterator();
					int i = 0;
					// paramSize is the index of the last entry, so '&' goes only between pairs.
					// For example, with {a=1,b=2}, paramSize is 1: after a, i=0<1 adds '&'; after
					// b, i=1 adds nothing, giving "?a=1&b=2".
					int paramSize = hm.size() - 1;

					urlstr.append("?");
					while (it.hasNext()) {
						String key = it.next();
						String value = hm.get(key);
						if (value != null) {
							urlstr.append(key);
							urlstr.append("=");
							urlstr.append(value);
							Microlog.Debug("\t\t%s=%s", key, value);
							if (i < paramSize)
								urlstr.append("&");
							i++;
						}
					}
				}
				Logger.infoLogWriter("urlstr.toString() >>>>>> "+urlstr.toString());
				// set GET instance
				getMethod = new HttpGet(urlstr.toString());

				// SESSION
				if (mIsSession) {
		            // Puts the caller's store only in this request's context. Cookies the server
		            // sets therefore land in bCookie, not in the client store that is later copied
		            // to the WebView.
		            HttpContext localContext = new BasicHttpContext();
		            /*
		             * This is important part which binds HttpContext to CookieStore
		             */
		            localContext.setAttribute(ClientContext.COOKIE_STORE, bCookie);
		            response = client.execute(getMethod, localContext);
				}
				// SESSION_STORE
				else {
					// Installs the caller's store on the shared client itself, so it stays in
					// effect for every later non-context request made through that client.
					client.setCookieStore(bCookie);
					response = client.execute(getMethod);					
				}
				
			}
			// 2. POST
			else if (GET_POST == 1) {
				// For POST, non-null values go into a UTF-8 url-encoded form body. An empty or
				// null map still sends an empty body.
				postMethod = new HttpPost(mUrl);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// parameter setting
				if (null != hm && hm.size() > 0) {
					Set<String> keys = hm.keySet();
					Iterator<String> it = keys.iterator();
					while (it.hasNext()) {
						String key = it.next();
						String value = hm.get(key);
						if (value != null) {
							nameValuePairs.add(new BasicNameValuePair(key,
									value));
							Microlog.Debug("\t\t%s=%s", key, value);
						}

					}
				}
				UrlEncodedFormEntity entry = new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8");
				postMethod.setEntity(entry);

				// SESSION
				if (mIsSession) {
		            HttpContext localContext = new BasicHttpContext();
		            /*
		             * This is important part which binds HttpContext to CookieStore
		             */
		            localContext.setAttribute(ClientContext.COOKIE_STORE, bCookie);
		            response = client.execute(postMethod, localContext);
				}
				// SESSION_STORE
				else {					
					client.setCookieStore(bCookie);
					response = client.execute(postMethod);
					
				}
				
			}
		}
		catch (ClientProtocolException e) {
			// Protocol errors clear the stored user cookie. Every failure is rethrown as a
			// RuntimeException with a fixed message, which is what NetworkService catches.
			mUserDataMgr.setCookie(null);
			Microlog.Error("0->%s", e.getMessage());
			throw new RuntimeException("NetworkManager-httpclient execute Protocol error");
		}
		catch (IOException e) {
			// An IOException, such as a timeout or a refused connection, keeps both the stored
			// cookie and the shared client.
			Microlog.Error("1->%s", e.getMessage());
			throw new RuntimeException("NetworkManager-httpclient execute IOerror");
		}
		catch (RuntimeException e) {
			mUserDataMgr.setCookie(null);
			Microlog.Error("2->%s", e.getMessage());
			// Setting the client to null makes the next requestMessage call build a new one.
			mHttpClient= null;
			throw new RuntimeException("NetworkManager-httpclient execute runtime error");
		}
		catch(Exception e){
			mUserDataMgr.setCookie(null);
			Microlog.Error("3->%s", e.getMessage());
			 mHttpClient=null;
			throw new RuntimeException("NetworkManager-httpclient execute error");
		}

		// Copies each cookie from the client's own store into CookieManager under its domain. For
		// example, name sid, value x1 and path / become "sid=x1; path=/".
		List<Cookie> cookies = client.getCookieStore().getCookies();
		CookieSyncManager.createInstance(mContext);
	    CookieManager cookieManager = CookieManager.getInstance();

	    for(Cookie session : cookies) {
	        Cookie sessionInfo = session;
	        String cookieString = sessionInfo.getName() + "=" + sessionInfo.getValue() + "; path=" + sessionInfo.getPath();
	        cookieManager.setCookie(sessionInfo.getDomain(), cookieString);
	    }

	    // The entity is not consumed here. The caller owns the response and must read or release
	    // it before its pooled connection can be reused.
	    return response;
	}

	/**
	 * DefaultHttpClient 객체생성
	 * 
	 * @return DefaultHttpClient object refer
	 * @see org.apache.http.impl.client.DefaultHttpClient#DefaultHttpClient()
	 */
	public DefaultHttpClient getClientInstance() {
		// set HTTP Parameters
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_SOCKET);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_CONNECTION);

		// An 8192-byte socket buffer for reads and writes.
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// tcp Nagle 알고리즘을 off 시킬경우 true, on 시킬경우 false
		HttpConnectionParams.setTcpNoDelay(params, true);

		// tcp 연결시 소켓 유효성 검사하는 부분
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		// SO_LINGER of 0 makes close() drop the socket at once instead of waiting for unsent data.
		HttpConnectionParams.setLinger(params, 0);

		HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/Android");
		HttpProtocolParams.setUseExpectContinue(params, false);
		// 3xx responses are returned to the caller as they are, not followed.
		HttpClientParams.setRedirecting(params, false); // 자동 redirection
														// 처리를 off 시킬경우

		// connection manager timeout
		ConnManagerParams.setTimeout(params, TIMEOUT_CONNECTION);

		// set the max total connection.
		ConnManagerParams.setMaxTotalConnections(params, 10);

		// set the max route per connection
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		// The per-route limit starts at 20 and is raised to 50, but the pool total of 10 still
		// caps open connections at 10.
		connPerRoute.setDefaultMaxPerRoute(50);

		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

		// set http, https schemeRegistry
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		
		SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
		factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		schemeRegistry.register(new Scheme("https", factory, 443));
		
		// support threaded clientConnectionManager
		ThreadSafeClientConnManager clientConnectionManager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		DefaultHttpClient httpClient = new DefaultHttpClient(
				clientConnectionManager, params);

		// Gzip Content-encoding을 처리하기 위해서 HttpRequestInterceptor,
		// HttpResponseInterceptor 등록
		httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
			public void process(HttpRequest request, HttpContext context)
					throws HttpException, IOException {
				if (!request.containsHeader("Accept_Encoding"))
					request.addHeader("Accept-Encoding", "gzip");
			}

		});
		// A response is wrapped only when its Content-Encoding lists gzip. The return after the
		// first match keeps it from being wrapped twice, and the wrapper still reports the
		// original gzip Content-Encoding.
		httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(HttpResponse response, HttpContext context)
					throws HttpException, IOException {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					Header ceheader = entity.getContentEncoding();
					if (ceheader != null) {
						HeaderElement[] codecs = ceheader.getElements();
						for (int i = 0; i < codecs.length; i++) {
							if (codecs[i].getName().equalsIgnoreCase("gzip")) {
								response.setEntity(new GzipDecompressingEntity(
										response.getEntity()));
								return;
							}
						}
					}
				}
			}

		});
		return httpClient;
	}

	/**
	 * 네트웍 체킹 (Wifi, Mobile)
	 * 
	 * @param mContext
	 * @return boolean
	 */
	public boolean isConnection(Context mContext) {
		boolean bConnect = false;

		ConnectivityManager connectMng = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobileInfo = connectMng.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		// Wifi takes priority over mobile, and CONNECTING counts as up. A missing mobile
		// NetworkInfo is treated as UNKNOWN, meaning down.
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState()
				: NetworkInfo.State.UNKNOWN;
		NetworkInfo.State wifi = connectMng.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();

		if (android.net.NetworkInfo.State.CONNECTED == wifi
				|| android.net.NetworkInfo.State.CONNECTING == wifi) {
			Microlog.Debug("Network ON : WIFI");
			mNetworkName = NETWORK_NAME_WIFI;
			bConnect = true;
		} else if (android.net.NetworkInfo.State.CONNECTED == mobile
				|| android.net.NetworkInfo.State.CONNECTING == mobile) {
			Microlog.Debug("Network ON : MOBILE");
			mNetworkName = NETWORK_NAME_MOBILE;
			bConnect = true;
		} else {
			Microlog.Debug("Network OFF!!");
		}
		return bConnect;
	}

	/**
	 * Differs from isConnection only for wifi: a wifi link that is still CONNECTING does not count
	 * here, while a CONNECTING mobile link still does.
	 */
	public boolean isConnected(Context mContext) {
		boolean bConnect = false;

		final ConnectivityManager conn = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo.State mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
				.getState();
		NetworkInfo.State wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();

		if (android.net.NetworkInfo.State.CONNECTED == wifi) {
			Microlog.Debug("Network ON : WIFI");
			mNetworkName = NETWORK_NAME_WIFI;
			bConnect = true;
		} else if (android.net.NetworkInfo.State.CONNECTED == mobile
				|| android.net.NetworkInfo.State.CONNECTING == mobile) {
			Microlog.Debug("Network ON : MOBILE");
			mNetworkName = NETWORK_NAME_MOBILE;
			bConnect = true;
		} else {
			Microlog.Debug("Network OFF!!");
		}
		return bConnect;
	}

	/**
	 * 모바일 네트웍사용 유무 체킹 (VIEW에서 사용)
	 * 
	 * @return 허용 여부
	 */
	public boolean isChkMobileNetwork() {
		// Returns false only when the last connectivity check chose mobile and the saved
		// MobileNetwork flag is false or absent. Wifi, or no check yet, always allows.
		boolean isAllow = true;
		if (mNetworkName == NETWORK_NAME_MOBILE) {
			boolean isMobile = mContext.getSharedPreferences(
					"MegaBox", 0).getBoolean(
					"MobileNetwork", false);
			if (isMobile == false)
				isAllow = false;
		}

		return isAllow;
	}

	/**
	 * Each getContent call wraps a new stream from the wrapped entity in a GZIPInputStream, which
	 * reads the gzip header as soon as it is built.
	 */
	static class GzipDecompressingEntity extends HttpEntityWrapper {
		public GzipDecompressingEntity(final HttpEntity entity) {
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException,
				IllegalStateException {
			// the wrapped entity's getContent() decides about repeatability
			InputStream wrappedin = wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		}

		/**
		 * The inflated size differs from the compressed Content-Length, so -1 tells readers the
		 * length is unknown.
		 */
		@Override
		public long getContentLength() {
			// length of ungzipped content is not known
			return -1;
		}
	}
}
