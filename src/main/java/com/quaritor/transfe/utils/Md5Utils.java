package com.quaritor.transfe.utils;

import com.quaritor.core.BaseApplication;
import com.quaritor.transfe.bean.VideoBean;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Set from another thread to stop hashing early; volatile so the loop sees the change.
     */
    public static volatile boolean cancelMd5 = false;

    //计算MD5
    public static String getMD5(VideoBean videoBean) {
        BigInteger bi = null;
        try (InputStream inputStream = BaseApplication.getAppContext().getContentResolver().openInputStream(videoBean.getUri())) {
            byte[] buffer = new byte[8192];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            // On cancel the digest covers only the bytes read so far, so the result is not the
            // hash of the whole file.
            while (!cancelMd5) {
                len = inputStream.read(buffer);
                if (len == -1) break;
                //更新MD5值
                md.update(buffer, 0, len);
            }
            byte[] b = md.digest();
            bi = new BigInteger(1, b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Hex without leading zeros, so the string can be shorter than 32 characters. If an
        // exception was caught, bi is still null and the file goes with an empty hash.
        return bi == null ? "" : bi.toString(16);
    }
}
