/*
 * IOException whose message is kept in the public field msg, which getMessage returns.
 */
package com.bridedex.walletapp.manager;

import java.io.IOException;

public final class FileStorageException extends IOException {

    private static final long serialVersionUID = -6877020386683293737L;
    
    public String msg = null;
    
    public FileStorageException(String msg) {
        this.msg = msg;
    }
    
    @Override
    public String getMessage() {
        return msg;
    }
}
