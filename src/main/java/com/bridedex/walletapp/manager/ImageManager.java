/*
 * Loads bitmaps from app resources, from URLs and from byte arrays, and writes bitmaps as PNG
 * files into app-private storage. URL loads and saves run as AsyncTask inner classes:
 * doInBackground does the I/O, and onPostExecute reports to an IImageManagerCallback on the UI
 * thread. getInstance must run first, since it creates the singleton and stores both the context
 * and the static Resources that getResourceImage reads. Tasks started through the Type1 and Type2
 * methods are kept in separate static lists, so each group can be cancelled on its own.
 */
package com.bridedex.walletapp.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.eltevia.core.utility.Microlog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/*
 * ImageManager - 이미지 처리를 담당하는 모듈이다. Resource, URL, Byte[]에서 이미지
 * data를 가져올 수 있으며, URL 이미지 로드와 이미지 저장은 Asynch로 처리한다.
 */

public class ImageManager {
    /**
     * Passed to both failMakeImage and failSaveImage, so the text alone does not tell a load
     * failure from a save failure.
     */
    private final String FAIL_LOAD = "Fail Load Image";
    private Context mContext;

    private static ImageManager sManager;
    /**
     * Shared decode options for URL images: full resolution (sample size 1) and RGB_565, which
     * uses 2 bytes per pixel and has no alpha, so a 100x100 image takes 20,000 bytes instead of
     * 40,000 with ARGB_8888.
     */
    private static final BitmapFactory.Options sBitmapOpion = new BitmapFactory.Options();
    /**
     * Tasks started by getUrlImageServiceType1, kept only so cancelImageServiceType1 can reach
     * them; being static, the list is shared by every caller.
     */
    private static ArrayList<UrlImage> sServiceListType1;
    private static ArrayList<UrlImage> sServiceListType2;
    private static Resources sResource;

    static {
        sBitmapOpion.inPurgeable = true;
        sBitmapOpion.inSampleSize = 1;
        sBitmapOpion.inJustDecodeBounds = false;
        sBitmapOpion.inPreferredConfig = Bitmap.Config.RGB_565;
        sServiceListType1 = new ArrayList<UrlImage>();
        sServiceListType2 = new ArrayList<UrlImage>();
    }

    private ImageManager(Context context) {
        mContext = context;
        // sResource is static and set only here, so getResourceImage works only after the first
        // getInstance call.
        sResource = context.getResources();
    }

    /**
     * Only the first call's context is kept and later contexts are ignored. Every call also clears
     * both task lists without cancelling their tasks, so tasks started earlier can no longer be
     * cancelled through the cancel methods.
     */
    public static ImageManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new ImageManager(context);
        }

        initImageService();

        return sManager;
    }

    public static void initImageService() {

    	sServiceListType1.clear();
        sServiceListType2.clear();

    }

    /**
     * The task is started before it is recorded; id and identy come back unchanged in the callback
     * so the caller can match each result to its request.
     */
    public void getUrlImageServiceType1(IImageManagerCallback listener, String param, int id, String identy) {

        UrlImage service = new UrlImage(listener, param, id, identy);
        service.execute();
        sServiceListType1.add(service);
    }

    /**
     * cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips onPostExecute,
     * so the listener hears neither success nor failure; the method returns true in every case.
     */
    public boolean cancelImageServiceType1() {
        for (int i = 0; i < sServiceListType1.size(); i++) {
            sServiceListType1.get(i).cancel(true);
        }

        sServiceListType1.clear();
        return true;
    }

    public void getUrlImageServiceType2(IImageManagerCallback listener, String param, int id, String identy) {

        UrlImage service = new UrlImage(listener, param, id, identy);

        service.execute();
        sServiceListType2.add(service);
    }

    public boolean cancelImageServiceType2() {
        for (int i = 0; i < sServiceListType2.size(); i++) {
            sServiceListType2.get(i).cancel(true);
        }

        sServiceListType2.clear();
        return true;
    }

    /**
     * Without identy the name stays null, so saveImageToInternal builds the file name "null.png"
     * by string concatenation.
     */
    public void saveImageService(IImageManagerCallback listener, Bitmap param) {

        SaveImage service = new SaveImage(listener, param);
        service.execute();
    }

    public void saveImageService(IImageManagerCallback listener, Bitmap param,
            String identy) {

        SaveImage service = new SaveImage(listener, param, identy);
        service.execute();
    }

    /**
     * bitmap을 byte array로 convert 한다.
     * 
     * @param bitmap
     * @return
     */
    public byte[] bitmapToByteArray(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality argument of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();
    }

    /**
     * byte array를 bitmap으로 convert 한다.
     * 
     * @param bitmap
     * @return
     */
    public Bitmap byteToBitmapArray(byte[] bitmap) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;

        // decodeByteArray returns null when the bytes are not a decodable image, and a null array
        // fails at bitmap.length.
        return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
    }

    /*
     * Asynch Image를 받아와 UI에 전달한다.
     */
    class UrlImage extends AsyncTask<Void, Void, Void> {
        IImageManagerCallback callback;
        String param;
        Bitmap image;
        int id;
        String identy;

        public UrlImage(IImageManagerCallback callback, String param, int id,
                String identy) {

            this.callback = callback;
            this.param = param;
            this.id = id;
            this.identy = identy;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a worker thread; a null result covers a bad URL, a failed download and
            // undecodable data alike.
            image = getUrlImage(this.param);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after doInBackground, so the callback can touch views
            // directly.
            if (image == null) {
                callback.failMakeImage(FAIL_LOAD, id, identy);
                return;
            }

            callback.successMakeImage(image, id, identy);

        }

    }

    /*
     * Asynch Image를 저장한다.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {

        IImageManagerCallback callback;
        Bitmap image;
        String identy;
        boolean saved;

        public SaveImage(IImageManagerCallback callback, Bitmap param) {

            this.callback = callback;
            this.image = param;
        }

        public SaveImage(IImageManagerCallback callback, Bitmap param,
                String identy) {

            this.callback = callback;
            this.image = param;
            this.identy = identy;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                saveImageToInternal(image, this.identy);
                saved = true;
            } catch (FileStorageException e) {
                Microlog.Error(e.getMessage());
            } catch (IOException e) {
                Microlog.Error(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Write errors are logged in doInBackground, and success is reported only when the
            // file was written.
            if (image == null || !saved) {
                callback.failSaveImage(FAIL_LOAD);
                return;
            }

            callback.successSaveImage();
        }
    }

    private Bitmap getUrlImage(String url) {

        Bitmap image = null;
        URL newUrl;
        InputStream inputStream = null;
        try {
            newUrl = new URL(url);
            inputStream = newUrl.openStream();
            // decodeStream returns null for data it cannot decode, and onPostExecute treats that
            // null as failure.
            image = BitmapFactory.decodeStream(inputStream, null, sBitmapOpion);

        } catch (MalformedURLException e) {
            Microlog.Error(e.getMessage());
        } catch (IOException e) {
            Microlog.Error(e.getMessage());
        } catch (Exception e) {
            Microlog.Error(e.getMessage());
        } finally {
            // Closing in finally releases the stream whether decoding succeeded or failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Microlog.Error(e.getMessage());
                }
            }
        }
        return image;
    }

    /**
     * Resource image를 Bitmap 객체로 반환한다.
     * 
     * @param id Resource id
     * @return Image bitmap
     */
    public static Bitmap getResourceImage(int id) {

        // sResource is null until getInstance has run, and a drawable that is not a BitmapDrawable
        // makes the cast throw ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) sResource.getDrawable(id);

        return drawable.getBitmap();
    }

    /**
     * Synchronous form of the save path that only logs failures and reports nothing back to a
     * caller.
     */
    private void saveImage(Bitmap image, String identy) {

        try {
            saveImageToInternal(image, identy);
        } catch (FileStorageException e) {
            Microlog.Error(e.getMessage());
        } catch (FileNotFoundException e) {
            Microlog.Error(e.getMessage());
        } catch (IOException e) {
            Microlog.Error(e.getMessage());
        }

    }

    private void saveImageToInternal(Bitmap image, String name)
            throws IOException, FileNotFoundException {

        // 1024 * 1024 = 1,048,576 bytes, handed to FileManager before the file is opened.
        long requiredSize = 1024 * 1024;

        FileManager.getInstance().getSaveInternalDirectory(requiredSize);

        String fileName = name + ".png";
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file, and an existing file
        // of the same name is overwritten.
        FileOutputStream fos = mContext.getApplicationContext().openFileOutput(fileName, 0);

        image.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();

    }
}
