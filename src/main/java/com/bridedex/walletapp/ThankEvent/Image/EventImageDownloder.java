package com.bridedex.walletapp.ThankEvent.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images named by an ImageView tag URL, keeping each one as a file in the app cache
 * directory.
 */
public class EventImageDownloder {

	private String Path;
	private Context context;

	private String callMethod;
	private Object callTarget;
	private int Flag = 0;
	public EventImageDownloder (Context con) {
		context = con;
	}

	/**
	 * The callback is a public no-argument method on target, found by name at call time.
	 */
	public EventImageDownloder(Context con, Object target, String method){
		context = con;
		registerCallback(target, method);
	}

	/**
	 * 작업이 완료시 리턴할 이벤트 등록
	 */
	public void registerCallback(Object target, String method){
		callTarget = target;
		callMethod = method;
	}

	/**
	 * 등록된 콜벡 이벤트 호출
	 */
	protected void invokeCallback(){
		invokeCallback(callTarget, callMethod);
	}

	/**
	 * 등록된 콜벡 이벤트 호출
	 * @param target 호출하고자 하는 함수가 속한 Class로 객체화된 Object
	 * @param method 호출하고자 하는 함수명
	 */ 
	protected void invokeCallback(Object target, String method){
		// A missing target or method makes this a no-op; lookup or invocation failures are printed
		// and not rethrown.
		if (target != null && method != null) {
			try {
				Class<?> kClass = target.getClass();
				Method kInvocation = kClass.getMethod(method);
				kInvocation.invoke(target);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null, empty and whitespace-only strings all count as null.
	 */
	private boolean isNull(String str){

		boolean result =  false;
		try {
			if (str != null && str.trim().length() != 0){
				result =  false;
			} else {
				result = true;
			}
		} catch ( Exception e){
			result =  true;
		}
		return result;
	}

	//이미지 뷰를 기본 파일 시스템에 딱 한번 가져오기 위한 함수

	public void loadImage(int flag, ImageView imageview){

		String kUrl;
		// Flag picks the preference key when an image is shown: 1 means "MileRndThum", anything
		// else "MileAmtThum". Background downloads read the field when they finish.
		Flag = flag;
		if ( imageview.getTag() == null ) {
			// 이미지 태그정보가 null일시 그냥 파라메터로 요청할 url이 올바르지 않은것으로 판단하고 callback만 호출한다.
			if ( callMethod != null && callTarget != null ){
				invokeCallback();
			}
		} else {
			kUrl = imageview.getTag().toString();
			// A blank tag URL loads nothing and calls no callback.
			if ( !isNull(kUrl) ) {
				// A cached file is shown and called back at once; otherwise the callback comes
				// from onPostExecute after downloading.
				if ( checkFile(kUrl) ) {
					loadFile(imageview);
					if ( callMethod != null && callTarget != null ){
						invokeCallback();
					}
				} else {
					new ImageDownloadTask().execute(imageview);
				}
			}
		}
	}

	public void downloadImage(String url) {
		if ( !checkFile(url) ) {
			new ImageDownloadOnlyTask().execute(url);
		}
	}

	/**
	 *  이미지를 url을 파일명으로 바꿔주고 이미지를 다운로드 해줍니다.
	 *
	 *  이렇게 다운받은 이미지는 Application 설치폴더의 cache 에 저장
	 */

	// 내부 저장소에 저장되어 있는지 여부 확인 (파일 )
	private boolean checkFile(String url){
		File kFile = new File(convertUrlToFileName(url));
		// False when the file does not exist or cannot be read.
		return kFile.canRead();
	}

//	이미지 경로 : 캐시 디렉토리/이미지명.jpg
//	이름 정규화해주기
	private String convertUrlToFileName(String url){
		String Result = url;
		Result = Result.replaceAll("\\/", "_").replaceAll("\\:", "_").replaceAll("\\.", "_");
		return context.getCacheDir()+"/"+Result+".jpg";
	}

//	실제로 이미지 뷰를 파일에서 읽어와서 셋팅해주는 부분
	private void loadFile(ImageView imageview) {

		try {
			Path = convertUrlToFileName(imageview.getTag().toString());

			int degree = EventBitmapHelper.ExifOrientationToDegrees(Path);

			Bitmap resizeBitmap = EventBitmapHelper.RescaleBitmap(context, Path);

			Bitmap rotateBitmap = EventBitmapHelper.ExifRotatedBitmap(resizeBitmap, degree);

			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), rotateBitmap);

			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setImageDrawable(drawable);


			if (Flag == 1) {
				EventUtile.savePreferences(context, "MileRndThum", Path);
			} else {
				EventUtile.savePreferences(context, "MileAmtThum", Path);
			}
		} catch ( Exception e ){
			// Any decode or rotate failure leaves the view empty.
			imageview.setImageDrawable(null);
		}
	}

	/**
	 * 이미지를 캐시 디렉토리로 다운로드하고 패스를 리턴합니다.
	 *
	 * @param url 다운로드 요청한 이미지의 url 주소
	 * @return 저장된 파일 경로, 실패시 null
	 */
	private String asyncImageDownload(String url) {
		// Returns null for a non-200 response or any exception.
		String Result = null;

		try {
			URL Url = new URL(url);
			HttpURLConnection Conn = (HttpURLConnection)Url.openConnection();
			Conn.connect();
			if (Conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream Is = Conn.getInputStream();
				byte[] buffer = new byte[1024];
				File File = new File(convertUrlToFileName(Url.toString()));
				FileOutputStream FileOutput = new FileOutputStream(File);
				int bufferLength =0;
				boolean Complete = false;
				try {
					// read returns -1 at end of stream; the loop also stops on 0.
					while((bufferLength = Is.read(buffer)) > 0) {
						FileOutput.write(buffer, 0, bufferLength);
					}
					Complete = true;
				} finally {
					if (!Complete) {
						File.delete();
						FileOutput.close();
					}
				}
				FileOutput.close();
				Conn.disconnect();
				Is.close();
				Result = File.toString();
			}
		} catch (Exception e) {

		} catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
				Result = null;
			}
		}

		return Result;
	}

	/*
	 * 파일을 캐시 디렉토리로 다운로드받고 이미지뷰에 올려주는 함수 입니다.
	 */
	private class ImageDownloadTask extends AsyncTask<ImageView, Integer, String> {

		private ImageView image;
		private Bitmap resizeBitmap;
		private Bitmap rotateBitmap;
		private BitmapDrawable drawable;

		@Override
		protected String doInBackground(ImageView... params) {
			image = params[0];
			return asyncImageDownload(image.getTag().toString());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (!isNull(result)) {

					int degree = EventBitmapHelper.ExifOrientationToDegrees(result);

					resizeBitmap = EventBitmapHelper.RescaleBitmap(context, result);

					rotateBitmap = EventBitmapHelper.ExifRotatedBitmap(resizeBitmap, degree);

					drawable = new BitmapDrawable(context.getResources(), rotateBitmap);

					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setImageDrawable(drawable);

					rotateBitmap = null;
					if (Flag == 1) {
						EventUtile.savePreferences(context, "MileRndThum", result);
					} else {
						EventUtile.savePreferences(context, "MileAmtThum", result);
					}
				}
			} catch ( Exception e ){
				invokeCallback();
			}
			// Runs whether or not the download or decode succeeded.
			if ( callMethod != null && callTarget != null ){
				invokeCallback();
			}
		}
	}

	/**
	 * 이미지를 캐시로 저장하는 경우에 사용되는 태스크 입니다. onpostexecute 콜백 없습니다.
	 */
	private class ImageDownloadOnlyTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			if ( isNull( asyncImageDownload(params[0]) ) ) {
				// This runs on the background thread, not the UI thread.
				invokeCallback();
			}
			return asyncImageDownload(params[0]);
		}
	}
		
}
