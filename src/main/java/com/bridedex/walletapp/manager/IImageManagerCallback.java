/*
 * Reports the results of making an image and saving it to storage, passing each request's size and
 * file name.
 */
package com.bridedex.walletapp.manager;

import android.graphics.Bitmap;

public interface IImageManagerCallback {


    // IMAGE FILE IMPLEMENTS
    public void successMakeImage(Bitmap img, int imgSize, String fileName);
    public void failMakeImage(String err, int imgSize, String fileName);
    
    // STORAGE SAVE IMPLEMENTS
    public void successSaveImage();
    public void failSaveImage(String err);
    
}
