/*
 * Builds JSON messages with Gson, wraps each one in a frame through packMsg and hands the bytes to
 * EasySocket to send. sendFileList hashes and announces a list of files, and uploadSingleFile
 * streams one file as Base64 chunk messages. Another thread can stop a running upload by setting
 * cancelUpload, which is checked between chunks.
 */
package com.quaritor.transfe.utils;

import android.util.Base64;
import android.util.Log;

import com.easysocket.EasySocket;
import com.google.gson.Gson;
import com.quaritor.core.BaseApplication;
import com.quaritor.transfe.bean.BodyHeadBean;
import com.quaritor.transfe.bean.CancelBodyBean;
import com.quaritor.transfe.bean.FileDataBean;
import com.quaritor.transfe.bean.FileListBean;
import com.quaritor.transfe.bean.HeartBean;
import com.quaritor.transfe.bean.VideoBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class MessUtils {

    /**
     * Checked once per chunk and never reset in this class, so after a cancel every later upload
     * stops at its first chunk until other code sets it back to false.
     */
    public static volatile boolean cancelUpload = false;

    //消息协议
    public static void sendFileList(List<VideoBean> fileList){
        FileListBean fileListBean = new FileListBean();
        // Each message kind passes its own number to BodyHeadBean: 1 here, 3 for file data, 8 for
        // cancel and 12 for the heartbeat.
        fileListBean.Header = new BodyHeadBean(1);
        fileListBean.Data = new FileListBean.FileListData();
        // FileCount is the number of files in the list.
        fileListBean.Data.FileCount =fileList.size();
        // Cleared before hashing so that a cancel left over from an earlier list does not cut the
        // new hashes short.
        Md5Utils.cancelMd5 = false;
        for (int i =0;i<fileList.size();i++){
            FileListBean.FileInfo fileInfo = new FileListBean.FileInfo();
            fileInfo.FileID =String.valueOf(fileList.get(i).getId());
            fileInfo.FileSize = fileList.get(i).getSize();
            fileInfo.FileName = fileList.get(i).getName();
            // Reads each whole file on the calling thread, so this call takes as long as reading
            // every file in the list.
            fileInfo.FileMD5 =Md5Utils.getMD5(fileList.get(i));
            fileListBean.Data.FileInfoList.add(fileInfo);
        }
        Gson gson = new Gson();
        String msg = gson.toJson(fileListBean,FileListBean.class);
        byte[] packMsg = packMsg(msg);
        EasySocket.getInstance().upMessage(packMsg);

    }


    public static void uploadSingleFile(VideoBean videoBean,UploadListener uploadListener){
        try (InputStream is = BaseApplication.getAppContext().getContentResolver().openInputStream(videoBean.getUri())) {
            FileDataBean fileDataBean = new FileDataBean();
            fileDataBean.Header = new BodyHeadBean(3);
            FileDataBean.FileBodyData fileBodyData = new FileDataBean.FileBodyData();
            fileDataBean.Data = fileBodyData;
            fileBodyData.FileID = String.valueOf(videoBean.getId());
            byte[] b = new byte[8192];
            int len = 0;
            long uploadSize = 0;
            while ((len = is.read(b)) != -1){
                // Tested after the read, so when a cancel arrives the chunk just read is dropped
                // and not sent.
                if (cancelUpload){break;}
                // Offset of this chunk, set before uploadSize grows; for example, the third full
                // chunk gets FilePos 16384.
                fileBodyData.FilePos = uploadSize;
                fileBodyData.FileDataLength = len;
                if (len == 8192){
                    fileBodyData.FileData = Base64.encodeToString(b,Base64.DEFAULT);
                }else if (len >0){
                    // A short last read is copied out so that bytes left in b from the previous
                    // read are not encoded; a 10000-byte file sends 8192 bytes, then 1808.
                    byte[] temp = new byte[len];
                    System.arraycopy(b,0,temp,0,len);
                    fileBodyData.FileData = Base64.encodeToString(temp,Base64.DEFAULT);
                }

                // Offset in bytes as a long, so files over 2 GB keep their positions. The listener
                // gets the running total before this chunk is sent.
                uploadSize+=len;
                uploadListener.uploadSize(uploadSize);
                // A 2 ms pause between chunks paces the messages; an interrupt here ends the
                // upload through the catch below.
                Thread.sleep(2);
                Gson gson = new Gson();
                String msg = gson.toJson(fileDataBean,FileDataBean.class);
                byte[] packMsg = MessUtils.packMsg(msg);
                EasySocket.getInstance().upMessage(packMsg);
            }

        }catch (IOException | InterruptedException exception){
            // Failures are only logged, so the caller learns nothing except that the listener
            // stops being called.
            Log.d("liuqing","上传出现异常"+exception.getMessage());
            exception.printStackTrace();
        }
    }

    public static void cancelTransfer(String fileId){
        CancelBodyBean cancelBodyBean =new CancelBodyBean();
        cancelBodyBean.Header =new BodyHeadBean(8);
        cancelBodyBean.Data = new CancelBodyBean.CancelDataBean();
        cancelBodyBean.Data.FileID = fileId;
        String msg = new Gson().toJson(cancelBodyBean,CancelBodyBean.class);
        byte[] packMsg = MessUtils.packMsg(msg);
        EasySocket.getInstance().upMessage(packMsg);
    }

    public static void sendHeartPack(){
        HeartBean heartBean = new HeartBean();
        heartBean.Header = new BodyHeadBean(12);
        String msg = new Gson().toJson(heartBean,HeartBean.class);
        byte[] packMsg = MessUtils.packMsg(msg);
        EasySocket.getInstance().upMessage(packMsg);
    }

    public static byte[] packMsg(String msg){
        // Frame layout: the ASCII bytes of LSSP, then toLH of the body's UTF-8 length, then the
        // body, then toLH of the CRC.
        byte[] heard = "LSSP".getBytes();
        byte[] bytes = msg.getBytes(StandardCharsets.UTF_8);
        byte[] temp = IntToByteUtils.toLH(bytes.length);
        int tempLength = heard.length + temp.length+bytes.length;
        byte[] msgTemp = new byte[heard.length + temp.length+bytes.length];
        System.arraycopy(heard,0,msgTemp,0,heard.length);
        System.arraycopy(temp,0,msgTemp,heard.length,temp.length);
        System.arraycopy(bytes,0,msgTemp,heard.length+temp.length,bytes.length);
        // The CRC covers the prefix, the length and the body, but not itself, and the cast to int
        // keeps the same 32 bits; for the message {} it covers LSSP, toLH(2) and two body bytes.
        byte[] crcIntTemp = IntToByteUtils.toLH((int) CrcUtils.getCrc(msgTemp));
        byte[] result = new byte[crcIntTemp.length+tempLength];
        System.arraycopy(msgTemp,0,result,0,msgTemp.length);
        System.arraycopy(crcIntTemp,0,result,msgTemp.length,crcIntTemp.length);
        return result;
    }


    @FunctionalInterface
    public interface UploadListener{
        /**
         * Called on the uploading thread once per chunk with the number of bytes read so far,
         * including that chunk.
         */
        public void uploadSize(long size);
    }
}
