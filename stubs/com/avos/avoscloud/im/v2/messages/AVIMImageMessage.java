// Stand-in for LeanCloud IM's AVIMImageMessage (not the real library): an image message (type -2)
// made from a local file; nothing is uploaded, the file url is the file's own file:// url.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AVIMImageMessage extends AVIMTypedMessage {
    private final String fileUrl;

    public AVIMImageMessage(String localPath) throws IOException {
        super(-2);
        File file = new File(localPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        fileUrl = "file://" + file.getAbsolutePath();
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
